/*
 * Credits rewards reported by the offers library to the coin balance, shows a toast, refreshes a
 * remembered text view and logs an analytics event. showOffers stores that text view before
 * opening offers, and the reward listener reads it later.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.ads

import android.content.Context
import android.widget.TextView
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.b.Analytics
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings
import mo.offers.lib.core.managers.OffersManager

class OffersController(
    private val context: Context,
    private val currency: String,
    private val coinManager: AppSettings,
    private val adsManager: AdsManager
) {

    /**
     * Built with the app's package name and the currency.
     */
    private val offersManager: OffersManager = OffersManager(
        context,
        {
            // No-op callback
        },
        context.packageName.toString(),
        currency
    )
    private var coinsTextView: TextView? = null

    fun listenForRewards() {
        offersManager.attachRewardListener {
            coinManager.addCoins(it)
            adsManager.showToast(it)
            // Uses a safe call, so a reward that arrives before showOffers still adds coins but
            // updates no text.
            coinsTextView?.text = coinManager.getCoins().toString()
            Analytics.send(Analytics.category, Analytics.offersAction, Analytics.rewardLabel)
        }
    }

    fun showOffers(coinsText: TextView) {
        coinsTextView = coinsText
        offersManager.show()
        Analytics.send(Analytics.category, Analytics.offersAction, Analytics.showLabel)
    }
}
