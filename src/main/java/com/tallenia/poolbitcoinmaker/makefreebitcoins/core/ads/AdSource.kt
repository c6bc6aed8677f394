/*
 * Wraps one ad unit per instance. attach creates the unit with onReward as its reward callback and
 * loads it, and show remembers the balance view before playing the ad. When a reward arrives,
 * onReward either credits it or, if the adPending flag is set, clears that flag and sets adCount
 * to 1 without crediting.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.ads

import adnet.AdUnit
import android.app.Activity
import android.widget.TextView
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.b.Analytics
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository

/**
 * What Earnings, Offers, DailyAd, Claims and Tasks share: one ad unit of their ad network, loaded on
 * attach, whose reward is credited as RewardedAd.onReward credits AdColony's.
 */
open class AdSource(private val preferencesManager: ClaimRepository, private val coinManager: AppSettings, private val adsManager: AdsManager) {

    private var ad: AdUnit? = null
    private var coinsView: TextView? = null

    fun attach(activity: Activity) {
        ad = AdUnit { onReward(it) }
        load()
    }

    fun load() {
        ad?.load()
    }

    fun show(activity: Activity, coins: TextView) = show(coins)

    fun show(coins: TextView): Boolean {
        coinsView = coins
        return showVideo(false)
    }

    fun showVideo(activity: Activity, canSkip: Boolean) = showVideo(canSkip)

    // The network's videos play to their end, skippable or not.
    fun showVideo(canSkip: Boolean): Boolean {
        // Returns false without reporting anything when no unit has been attached (ad is null) or
        // when the unit's show returns false.
        if (ad?.show() != true) return false
        Analytics.send(Analytics.category, Analytics.action, Analytics.shownLabel)
        return true
    }

    private fun onReward(amount: Int) {
        if (!preferencesManager.getBoolean(ClaimRepository.adPending, false)) {
            coinManager.addCoins(amount)
            adsManager.showToast(amount)
            coinsView?.text = coinManager.getCoins().toString()
            Analytics.send(Analytics.category, Analytics.action, Analytics.earnedLabel)
        } else {
            preferencesManager.put(ClaimRepository.adPending, false)
            preferencesManager.put(ClaimRepository.adCount, 1)
            Analytics.send(Analytics.category, Analytics.action, Analytics.noRewardLabel)
        }
        // Reloading after every reward keeps the next ad ready. Before attach, load does nothing
        // because ad is still null.
        load()
    }
}
