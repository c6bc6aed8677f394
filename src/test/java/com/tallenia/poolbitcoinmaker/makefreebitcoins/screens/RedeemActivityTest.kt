/*
 * Tests that RedeemActivity sends a withdrawal only for a valid wallet and an amount the balance
 * covers. The test signs up through ServerApi and sets the balance to exactly 1000. It then tries
 * a short address and an amount over the balance, both of which change nothing. A valid redeem of
 * 400 leaves 600, adds one history row with the amount and destination, and adds one withdrawal on
 * the server.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens

import com.tallenia.poolbitcoinmaker.makefreebitcoins.await
import android.os.Looper
import android.view.View
import android.widget.EditText
import appserver.AppServer
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ServerApi
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RedeemActivityTest {


    // The stub server keeps its withdrawals to itself; the test counts them.
    private fun withdrawalsHeld() = AppServer::class.java.getDeclaredField("withdrawals")
            .apply { isAccessible = true }.get(AppServer) as List<*>

    @Test
    fun redeemToValidWalletOnly() {
        val app = RuntimeEnvironment.getApplication()
        AppServer.start(8765)
        var name: String? = null
        ServerApi(app).signup("redeem" + System.nanoTime(), "pw", "device", { name = it.username }, { fail(it) })
        await { name != null }
        ClaimRepository(app).put(ClaimRepository.usernameKey(), name!!)
        val coins = AppSettings(app)
        // Adding the difference sets the balance to exactly 1000 whatever was stored; for example,
        // a stored 250 gets 750 added.
        coins.addCoins(1000 - coins.getCoins())
        val activity = Robolectric.buildActivity(RedeemActivity::class.java).setup().get()
        val rows = activity.historyDatabase.getHistoryDao()
        // Counts are taken before redeeming, so the checks compare growth rather than absolute
        // sizes.
        val rowsBefore = rows.getAll().size
        val heldBefore = withdrawalsHeld().size
        val wallet = "1BoatSLRHtKNngkdXEeobR76b53LETtpyT"
        fun redeem(to: String, amount: String) {
            activity.findViewById<EditText>(R.id.walletAddress).setText(to)
            activity.findViewById<EditText>(R.id.amount).setText(amount)
            activity.findViewById<View>(R.id.redeem).performClick()
            // Idling runs the click's posted work before the next redeem call.
            shadowOf(Looper.getMainLooper()).idle()
        }

        redeem("1Boa", "100")
        redeem(wallet, "1001")
        // Neither the four-character address nor the 1001 amount, which is over the balance,
        // changes the coins.
        assertEquals(1000, coins.getCoins())

        redeem(wallet, "400")
        // The accepted redeem finishes only after the server answers, so the test waits for the
        // balance to move.
        await { coins.getCoins() != 1000 }
        assertEquals(600, coins.getCoins())
        assertEquals("600", activity.coinsTextView.text.toString())
        assertEquals(rowsBefore + 1, rows.getAll().size)
        assertEquals(400, rows.getAll().last().amount)
        assertEquals(wallet, rows.getAll().last().dest)
        // Exactly one row and one server withdrawal result from the one accepted redeem.
        assertEquals(heldBefore + 1, withdrawalsHeld().size)
    }
}
