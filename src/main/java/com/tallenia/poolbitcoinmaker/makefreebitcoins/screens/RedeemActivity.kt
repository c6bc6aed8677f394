/*
 * Shows the user's coin balance in Satoshi and in BTC, and sends a withdrawal to the server once
 * the wallet address and amount pass the local checks. The balance is read from userManager, which
 * comes from BaseActivity. A successful withdrawal subtracts the amount locally, redraws both
 * balance lines and stores a History row. A failed one only shows an error. The ok callback of
 * every message here shows closeAd when it is set.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tallenia.poolbitcoinmaker.makefreebitcoins.AppUtils
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.entity.History
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class RedeemActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_redeem)
        bindViews()
        setupToolbar()
        findViewById<TextView>(R.id.toolbarText).text = "Redeem"
        showBalance()
    }

    // 100,000,000 Satoshi make one BTC.
    private fun showBalance() {
        val coins = userManager.getCoins()
        findViewById<TextView>(R.id.balance).text = "${AppUtils.formatBalance(coins.toFloat())} Satoshi"
        // The f suffix makes this a float division, so fractions of a BTC survive: 150,000,000
        // coins gives 1.5, where integer division would give 1.
        findViewById<TextView>(R.id.balanceBtc).text = "${AppUtils.formatCoins(coins / 100_000_000f)} BTC"
    }

    fun redeem() {
        val address = findViewById<EditText>(R.id.walletAddress).text.toString()
        // Empty or non-numeric input becomes 0, which lands in the "Not enough Satoshi!" branch,
        // not a parse error.
        val amount = findViewById<EditText>(R.id.amount).text.toString().toIntOrNull() ?: 0
        // The address is checked first, so a bad address and a bad amount together show only the
        // address message.
        if (!AppUtils.isValidWallet(address)) {
            miner.showMessage(supportFragmentManager, "Wallet address is not valid!") { closeAd?.show() }
        } else if (amount <= 0 || amount > userManager.getCoins()) {
            miner.showMessage(supportFragmentManager, "Not enough Satoshi!") { closeAd?.show() }
        } else {
            val dialog = miner.showLoading(supportFragmentManager)
            // The username is read with an empty-string default and sent as stored; the two
            // lambdas are the success and failure callbacks.
            serverApi.withdraw(settings.get(ClaimRepository.usernameKey(), ""), address, amount, {
                dialog.dismiss()
                // The balance is lowered only after the server confirms, by adding the negative
                // amount.
                userManager.addCoins(-amount)
                updateBalance()
                showBalance()
                // Each row holds the day as day.month.year, the amount and the address;
                // HistoryDialog lists these rows.
                historyDatabase.getHistoryDao().insert(History(
                        SimpleDateFormat("dd.MM.yyyy", Locale.US).format(Date()), amount, address))
                miner.showMessage(supportFragmentManager, "Your withdrawal of $amount Satoshi is on its way!") {
                    closeAd?.show()
                }
            }, {
                // On failure the balance and the history are left as they were.
                dialog.dismiss()
                miner.showMessage(supportFragmentManager, "Sorry. An error has occured!") { closeAd?.show() }
            })
        }
    }

    /**
     * Differs from back only in the "offers" extra set to true; both finish this screen after
     * starting MainActivity.
     */
    fun earnMore() {
        startActivity(Intent(this, MainActivity::class.java).putExtra("offers", true)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    /**
     * The View parameter is not read.
     */
    fun back(v: View) {
        startActivity(Intent(this, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
