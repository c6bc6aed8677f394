/*
 * Tests PoolActivity against the local AppServer. The first test covers joining another account's
 * pool and the messages for a repeated, empty or unknown pool id. It then claims the daily
 * revenue, checks the midnight alarm for PoolFinishReceiver and its notification, and shares the
 * pool id. The second test forces a new day by storing a different last day and checks how daily
 * revenue is set from the member count. The message() helper waits for the "message" dialog, reads
 * its text and closes it, so each join or claim leaves no dialog behind for the next step.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens

import com.tallenia.poolbitcoinmaker.makefreebitcoins.await
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import appserver.AppServer
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Account
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ServerApi
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.receiver.PoolFinishReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class PoolActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = ClaimRepository(app)


    /**
     * Idling after the click runs whatever the click posted, including server replies delivered on
     * the main thread.
     */
    private fun View.click(id: Int) = findViewById<View>(id).performClick().also { shadowOf(Looper.getMainLooper()).idle() }
    private fun PoolActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun PoolActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    // The message's text, once one shows; its ok closes it.
    private fun PoolActivity.message(): String {
        var dialog: View? = null
        // The assignment inside the lambda lets one await both poll for the dialog and keep its
        // view for reading.
        await { dialog = supportFragmentManager.findFragmentByTag("message")?.view; dialog != null }
        val text = dialog!!.findViewById<TextView>(R.id.message).text.toString()
        // Closing the dialog here keeps the next message() call from finding this one again under
        // the same tag.
        dialog!!.click(R.id.ok)
        return text
    }

    private fun PoolActivity.join(poolId: String): String {
        findViewById<EditText>(R.id.poolToJoin).setText(poolId)
        window.decorView.click(R.id.joinPool)
        return message()
    }

    /**
     * Each call builds a new PoolActivity, which reads whatever is stored at that moment.
     */
    private fun open() = Robolectric.buildActivity(PoolActivity::class.java).setup().get()

    @Test
    fun joinClaimDailyAndInvite() {
        // Only this test needs the server; the new-day test works on stored values alone.
        AppServer.start(8765)
        val accounts = ArrayList<Account>()
        // Two fresh accounts: the first to answer becomes the pool owner, and the second becomes
        // the signed-in user who joins that pool.
        repeat(2) { ServerApi(app).signup("pooler" + System.nanoTime(), "pw", "device", { accounts.add(it) }, { fail(it) }) }
        await { accounts.size == 2 }
        val (owner, me) = accounts
        me.saveTo(prefs, "device")
        prefs.put(ClaimRepository.membersCountKey(), 2)
        prefs.put(ClaimRepository.dailyRevenueKey(), 700)
        // Storing today as the last day keeps the activity from starting a new day, so the stored
        // revenue of 700 is what gets claimed.
        prefs.put(ClaimRepository.lastDayKey(), PoolActivity.getDayOfYear())
        val pool = open()
        assertEquals(me.poolId, pool.text(R.id.poolId))
        assertEquals("2", pool.text(R.id.membersInPool))

        assertEquals("You've been successfully joined!", pool.join(owner.poolId))
        // After a successful join the balance reads 10000.
        assertEquals(10000, pool.userManager.getCoins())
        assertEquals(listOf(owner.poolId), pool.poolDatabase.getPoolDao().getAll().map { it.poolId() })
        // A repeated join, an empty id and an unknown id each produce their own message.
        assertEquals("You've already joined this pool!", pool.join(owner.poolId))
        assertEquals("Pool id is not valid!", pool.join(""))
        assertEquals("Sorry. An error has occured!", pool.join("no-such-pool"))

        pool.window.decorView.click(R.id.claimDaily)
        assertEquals("You got 700 Satoshi", pool.message())
        assertEquals(10700, pool.userManager.getCoins())
        // Once the revenue is claimed, the claim button is hidden.
        assertFalse(pool.shown(R.id.claimDaily))
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single {
            shadowOf(it.operation).savedIntent.component?.className == PoolFinishReceiver::class.java.name
        }
        // The alarm fires at hour 0, at some point within the next 24 hours.
        assertEquals(0, Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }.get(Calendar.HOUR_OF_DAY))
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 1..86400000L)
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Your pool reward is ready!", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        pool.window.decorView.click(R.id.inviteToPool)
        // Inviting starts a chooser; the wrapped share intent carries the pool id as its text.
        val share = shadowOf(pool).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(me.poolId, share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aNewDayMakesRevenuePerMemberUnlessUnclaimedOrNoMembers() {
        fun newDay(members: Int, revenue: Int): PoolActivity {
            // getDayOfYear() % 366 + 1 always differs from today: day 365 becomes 366, and day 366
            // becomes 1. Opening the activity therefore always takes the new-day path.
            prefs.put(ClaimRepository.lastDayKey(), PoolActivity.getDayOfYear() % 366 + 1)
            prefs.put(ClaimRepository.membersCountKey(), members)
            prefs.put(ClaimRepository.dailyRevenueKey(), revenue)
            return open()
        }
        var pool = newDay(3, 0)
        // The bounds 300 and 6297 are 3×100 and 3×2099 for three members.
        assertTrue(pool.text(R.id.dailyRevenue).toInt() in 300..6297)
        assertTrue(pool.shown(R.id.claimDaily))

        // Revenue left unclaimed at 700 is kept as it is on a new day.
        newDay(3, 700)
        assertEquals(700, prefs.get<Int>(ClaimRepository.dailyRevenueKey(), 0))

        pool = newDay(0, 0)
        assertEquals(0, prefs.get<Int>(ClaimRepository.dailyRevenueKey(), -1))
        assertFalse(pool.shown(R.id.claimDaily))
        // With no members, revenue stays 0, the claim button is hidden, and the not-ready text
        // asks for an invite.
        assertEquals("No members in your pool.\nInvite someone first!", pool.text(R.id.notReadyText))
    }
}
