/*
 * Checks that MainActivity's claim, redeem and pool-mining buttons each start their activity. It
 * also checks that logging out, once confirmed in the "message" dialog, clears the stored username
 * and the coins and returns to StartActivity. Each click is followed by idling the main looper.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens

import android.os.Looper
import android.support.v4.app.DialogFragment
import android.view.View
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun buttonsOpenTheirScreensAndLogOutClearsTheAccount() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun click(view: View) {
            view.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // nextStartedActivity takes the intent off Robolectric's queue, so each call sees only the
        // activity started by the click just before it.
        fun next() = shadowOf(main).nextStartedActivity.component!!.className

        click(main.findViewById(R.id.claim))
        assertEquals(ClaimActivity::class.java.name, next())
        click(main.findViewById(R.id.redeem))
        assertEquals(RedeemActivity::class.java.name, next())
        click(main.findViewById(R.id.poolMining))
        assertEquals(PoolActivity::class.java.name, next())

        // Gives log-out a username and a non-zero balance to clear.
        main.settings.put(ClaimRepository.usernameKey(), "alice")
        main.userManager.addCoins(500)
        click(main.findViewById(R.id.logOut))
        val confirm = main.supportFragmentManager.findFragmentByTag("message") as DialogFragment
        // Pressing the confirmation dialog's ok, not the logOut click itself, is what clears the
        // account.
        click(confirm.dialog!!.findViewById(R.id.ok))

        assertEquals("", main.settings.get(ClaimRepository.usernameKey(), ""))
        assertEquals(0, main.userManager.getCoins())
        assertEquals(StartActivity::class.java.name, next())
    }
}
