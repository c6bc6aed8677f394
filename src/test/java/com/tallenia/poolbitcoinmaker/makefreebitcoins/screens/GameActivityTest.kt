/*
 * Tests the roulette in GameActivity. Three spins each pay the prize of the sector the wheel stops
 * in, using one life per spin. After the last spin, a six-hour cooldown is stored, shown as a
 * countdown, and scheduled as an alarm for GameCooldownReceiver, which posts a notification.
 * Closing the last prize message offers a video whose reward restores one life. A second test
 * starts with a cooldown already running and checks the countdown and the refused spin. Clicks
 * advance the main looper by 7 seconds so spin animations finish before the prize is read.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.MyApplication
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.receiver.GameCooldownReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GameActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = ClaimRepository(app)
    /**
     * The sector is rotation / 60, truncated. For example, a rotation of 130 gives sector 2, which
     * pays 1000; a rotation of 359 gives sector 5, which pays 600.
     */
    private val prizes = intArrayOf(200, 800, 1000, 400, 1200, 600)  // per 60-degree sector

    /**
     * idleFor moves the looper clock forward 7 seconds, so a spin has stopped and posted its prize
     * message before the click returns.
     */
    private fun View.click(id: Int) = findViewById<View>(id).performClick()
            .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)) }  // past the longest spin

    /**
     * The cast fails the test if no "message" fragment is showing.
     */
    private fun GameActivity.message() = supportFragmentManager.findFragmentByTag("message") as Fragment
    private fun Fragment.text() = view!!.findViewById<TextView>(R.id.message).text.toString()

    @Test
    fun spinsPayTheirSectorUntilTheCooldownThenAVideoGivesALife() {
        val game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        (app as MyApplication).adsManager!!.start(game)  // as MainActivity does; Earnings loads at once
        val screen = game.window.decorView
        // Lives are stored under the lives key, with 3 as the default. After each of the three
        // spins the count left is 2, then 1, then 0.
        for (lives in 2 downTo 0) {
            val coins = game.userManager.getCoins()
            screen.click(R.id.spin)
            val prize = prizes[(screen.findViewById<View>(R.id.roulette).rotation / 60).toInt()]
            assertEquals(coins + prize, game.userManager.getCoins())
            assertEquals("Congratulations! You got $prize Satoshi", game.message().text())
            assertEquals(lives, prefs.get(ClaimRepository.lives(), 3))
            // The last prize message stays open, because closing it is what brings up the video
            // offer checked at the end.
            if (lives > 0) game.message().view!!.click(R.id.ok)
        }
        val cooldown = prefs.get(ClaimRepository.cooldown(), 0L)
        // 21600000 ms is 6 hours; the 10-second lower margin allows for the time the spins took.
        assertTrue(cooldown - System.currentTimeMillis() in 21590000L..21600000L)
        val timer = screen.findViewById<TextView>(R.id.timer)
        assertEquals(View.VISIBLE, timer.visibility)
        // With only seconds gone, the countdown shows 05:59:5 followed by one digit.
        assertTrue(timer.text.toString(), timer.text.matches(Regex("05:59:5\\d")))

        // Picks the one alarm aimed at GameCooldownReceiver, since other parts of the app may
        // schedule alarms too; its trigger time is the stored cooldown.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single {
            shadowOf(it.operation).savedIntent.component?.className == GameCooldownReceiver::class.java.name
        }
        assertEquals(cooldown, alarm.triggerAtTime)
        // Sending the PendingIntent delivers what the alarm would deliver, and idling runs the
        // receiver that posts the notification.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Time to play! Roulette cooldown finished!", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(GameActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)

        // Closing the last prize offers the video once; accepting it plays one whose reward gives a life.
        game.message().view!!.click(R.id.ok)
        assertEquals("Get one more chance by watching the video?", game.message().text())
        game.message().view!!.click(R.id.ok)
        // Lives had reached 0, so the video reward leaves exactly 1.
        assertEquals(1, prefs.get<Int>(ClaimRepository.lives(), 3))
    }

    @Test
    fun aCooldownInProgressShowsTimeLeftAndRefusesSpins() {
        prefs.put(ClaimRepository.lives(), 0)
        // 3725999 ms is 1 h 2 min 5.999 s, which shows as 01:02:05 once truncated to whole
        // seconds.
        val cooldown = System.currentTimeMillis() + 3725999  // 01:02:05 left
        prefs.put(ClaimRepository.cooldown(), cooldown)
        val game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        val (h, m, s) = Regex("(\\d\\d):(\\d\\d):(\\d\\d)").matchEntire(game.findViewById<TextView>(R.id.timer).text)!!.destructured
        // The lower bound is the whole seconds still left when the check runs, so a second ticking
        // over between opening the activity and checking does not fail the test.
        assertTrue(h.toInt() * 3600 + m.toInt() * 60 + s.toInt() in (cooldown - System.currentTimeMillis()) / 1000..3725)
        game.window.decorView.click(R.id.spin)
        assertEquals("Sorry, the game is cooling down!", game.message().text())
    }
}
