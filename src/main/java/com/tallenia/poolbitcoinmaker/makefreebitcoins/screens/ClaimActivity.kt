/*
 * Claim screen. It starts ClaimService unless it is already running, and while resumed it reposts
 * itself every second to show the stored minutes and seconds. A claim at 30 or more stored minutes
 * credits CLAIM_REWARD, zeroes the stored time and starts the service again. onPause removes the
 * pending post, which stops the loop while the screen is hidden.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.services.ClaimService

/**
 * The activity is its own Runnable so that removeCallbacks(this) cancels exactly the loop that
 * post and postDelayed scheduled.
 */
class ClaimActivity : BaseActivity(), Runnable {

    /**
     * Created during construction on the main thread, so it posts to the main looper.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claim)
        bindViews()
        setupToolbar()
        findViewById<TextView>(R.id.toolbarText).text = "Claim"
        startClaimService()
    }

    /**
     * The running check keeps an active service from being started a second time.
     */
    private fun startClaimService() {
        if (!ClaimService.isRunning()) {
            startService(Intent(this, ClaimService::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        handler.post(this)
    }

    override fun onPause() {
        handler.removeCallbacks(this)
        super.onPause()
    }

    // Shows the count ClaimService stores, refreshed every second while the screen is visible.
    override fun run() {
        findViewById<TextView>(R.id.timer).text = String.format("%02d:%02d",
                settings.get(ClaimRepository.minutesKey(), 0), settings.get(ClaimRepository.secondsKey(), 0))
        handler.postDelayed(this, 1000)
    }

    fun claim(v: View) {
        when (v.id) {
            R.id.claim -> {
                // For example, 30:05 passes this check and 29:59 shows the wait message. The
                // balance is credited and redrawn before the stored time is zeroed.
                if (settings.get(ClaimRepository.minutesKey(), 0) >= 30) {
                    userManager.addCoins(CLAIM_REWARD)
                    updateBalance()
                    settings.put(ClaimRepository.minutesKey(), 0)
                    settings.put(ClaimRepository.secondsKey(), 0)
                    startClaimService()
                    miner.showMessage(supportFragmentManager, "You got $CLAIM_REWARD Satoshi!") {
                        closeAd?.show()
                    }
                } else {
                    miner.showMessage(supportFragmentManager, "Please wait until the timer ends!") {
                        closeAd?.show()
                    }
                }
            }
            R.id.moreCoins -> {
                startActivity(Intent(this, MainActivity::class.java).putExtra("offers", true)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            }
        }
    }

    fun back() {
        startActivity(Intent(this, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    companion object {
        const val CLAIM_REWARD = 300
    }
}
