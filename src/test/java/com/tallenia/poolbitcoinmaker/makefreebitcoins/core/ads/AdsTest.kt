/*
 * Robolectric tests of the two ad offers on MainActivity. Each test builds a signed-in main screen
 * with username "alice", waits for the threads the ads code started, clicks an offer button and
 * checks the coins, the coins label, a toast or the message dialog. AdColony.fill decides whether
 * an ad is available. The After hook sets it back to true so an unfilled test does not affect the
 * others.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.ads

import android.os.Looper
import android.support.v4.app.DialogFragment
import android.view.View
import android.widget.TextView
import com.adcolony.sdk.AdColony
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AdsTest {

    /**
     * lazy, so the application is only read once the runner has created it.
     */
    private val prefs by lazy { ClaimRepository(RuntimeEnvironment.getApplication()) }

    @After
    fun refill() {
        AdColony.fill = true
    }

    // A signed-in user's main screen, once AdsManager.start's background loading has finished.
    private fun mainScreen(): MainActivity {
        prefs.put(ClaimRepository.usernameKey(), "alice")
        // The threads alive before the build are remembered so that only new ones are joined:
        // those with an AdsManager frame, or with an empty trace because they have not started or
        // have finished. Each join waits at most 5 seconds.
        val before = Thread.getAllStackTraces().keys
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (Thread.getAllStackTraces().keys - before).filter { t ->
            t.stackTrace.isEmpty() || t.stackTrace.any { it.className.startsWith(AdsManager::class.java.name) }
        }.forEach { it.join(5000) }
        // Runs the main-thread callbacks the joined threads posted.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun click(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The reward size is not fixed: before 100 and after 150 need the label "150" and the toast
     * "+50 Satoshi".
     */
    private fun assertOfferCredits(id: Int) {
        val activity = mainScreen()
        val before = activity.userManager.getCoins()
        click(activity, id)
        val coins = activity.userManager.getCoins()
        assertTrue(coins > before)
        assertEquals(coins.toString(), activity.findViewById<TextView>(R.id.coins).text.toString())
        assertEquals("+${coins - before} Satoshi", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rewardedAdOfferCreditsItsReward() = assertOfferCredits(R.id.offer_6)

    @Test
    fun tasksOfferCreditsItsReward() = assertOfferCredits(R.id.offer_7)

    @Test
    fun unfilledAdSaysNoOffers() {
        // Set before mainScreen, because ad loading starts with the activity.
        AdColony.fill = false
        val activity = mainScreen()
        click(activity, R.id.offer_6)
        // The dialog registered under the "message" tag; dialog.dialog is its platform Dialog,
        // which holds the text view.
        val dialog = activity.supportFragmentManager.findFragmentByTag("message") as DialogFragment
        assertEquals("No offers available!", dialog.dialog.findViewById<TextView>(R.id.message).text.toString())
    }

    @Test
    fun pendingVideoRewardGivesALifeInsteadOfCoins() {
        // With a pending video reward and a count of 0, a click on offer_6 must leave the coins
        // unchanged, clear adPending and raise adCount to 1.
        prefs.put(ClaimRepository.adPending, true)
        prefs.put(ClaimRepository.adCount, 0)
        val activity = mainScreen()
        val before = activity.userManager.getCoins()
        click(activity, R.id.offer_6)
        assertEquals(before, activity.userManager.getCoins())
        assertFalse(prefs.getBoolean(ClaimRepository.adPending, true))
        assertEquals(1, prefs.get<Int>(ClaimRepository.adCount, 0))
    }
}
