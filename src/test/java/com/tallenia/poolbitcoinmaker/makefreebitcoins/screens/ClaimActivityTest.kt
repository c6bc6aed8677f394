/*
 * One test walks through the claim cycle. Opening ClaimActivity starts ClaimService, and each
 * ClaimTask tick advances the minutes and seconds counters kept in ClaimRepository. The claim
 * button credits nothing while the count is under 30 minutes. The tick at 30 minutes posts a
 * notification and stops the service; claiming after that pays CLAIM_REWARD, resets the count and
 * starts the service again. Ticks are driven by calling ClaimTask().run() directly on a built
 * service instead of waiting on a timer, and ClaimService.setRunning controls the shared static
 * running flag.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.services.ClaimService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClaimActivityTest {

    @Test
    fun countNotifyAndClaim() {
        val app = RuntimeEnvironment.getApplication()
        // Puts the shared running flag in a known state before the activity is opened, because it
        // lives outside any one activity or service instance.
        ClaimService.setRunning(false)
        // Yandex Metrica starts services of its own too.
        fun claimServiceStarts() = generateSequence { shadowOf(app).nextStartedService }
                .count { it.component?.className == ClaimService::class.java.name }
        // The sequence drains Robolectric's queue of started services, so each call counts only
        // the ClaimService starts made since the previous call.
        val activity = Robolectric.buildActivity(ClaimActivity::class.java).setup().get()
        assertEquals(1, claimServiceStarts())

        val prefs = ClaimRepository(app)
        val coins = AppSettings(app)
        val service = Robolectric.buildService(ClaimService::class.java).create().get()
        prefs.put(ClaimRepository.minutesKey(), 4)
        prefs.put(ClaimRepository.secondsKey(), 59)
        // One tick from 4:59 rolls over to 5:00: the seconds wrap to 0 and the minutes go up by
        // one.
        service.ClaimTask().run()
        assertEquals(5, prefs.get<Int>(ClaimRepository.minutesKey(), 0))
        assertEquals(0, prefs.get<Int>(ClaimRepository.secondsKey(), -1))

        // Before 30 minutes claim credits nothing.
        val before = coins.getCoins()
        activity.findViewById<android.view.View>(R.id.claim).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, coins.getCoins())
        // A claim refused before 30 minutes leaves the count where it was.
        assertEquals(5, prefs.get<Int>(ClaimRepository.minutesKey(), 0))

        // The tick past 30 minutes notifies and stops the service.
        ClaimService.setRunning(true)
        prefs.put(ClaimRepository.minutesKey(), 30)
        service.ClaimTask().run()
        shadowOf(Looper.getMainLooper()).idle()
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() also asserts that exactly one notification was posted.
        val notification = shadowOf(nm).allNotifications.single()
        assertEquals("Claim your free Satoshi!!!", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(ClaimActivity::class.java.name,
                shadowOf(notification.contentIntent).savedIntent.component!!.className)
        // The service has to stop itself, not be stopped from outside.
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertFalse(ClaimService.isRunning())

        // Now claim credits the reward and starts a new count.
        activity.findViewById<android.view.View>(R.id.claim).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before + ClaimActivity.CLAIM_REWARD, coins.getCoins())
        // A paid claim restarts the count from zero.
        assertEquals(0, prefs.get<Int>(ClaimRepository.minutesKey(), -1))
        // The claim starts ClaimService exactly once since the first drain, which was right after
        // the activity opened.
        assertEquals(1, claimServiceStarts())
    }
}
