/*
 * Wraps the AdColony rewarded interstitial: initAds configures the SDK and installs a reward
 * listener, requestAd keeps one unexpired ad cached, and showAd plays it and records the coins
 * view to update. The reward listener writes to coinsView, which only showAd sets, so showAd must
 * run before a reward arrives.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.ads

import android.app.Activity
import android.widget.TextView
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyReward
import com.adcolony.sdk.AdColonyRewardListener
import com.adcolony.sdk.AdColonyZone
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.b.Analytics
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository

class RewardedAd(private val preferencesManager: ClaimRepository, private val coinManager: AppSettings, private val adsManager: AdsManager) {

    /**
     * Holds the latest filled interstitial; stays null until a request is filled.
     */
    private var ad: AdColonyInterstitial? = null
    private lateinit var coinsView: TextView

    fun initAds(activity: Activity) {
        AdColony.configure(activity, "YOUR_ADCOLONY_APP_ID", "YOUR_ADCOLONY_ZONE_ID")
        AdColony.setRewardListener(object : AdColonyRewardListener {
            override fun onReward(adColonyReward: AdColonyReward) {
                // When adPending is set, the reward is not credited: the flag is cleared, adCount
                // is set to 1 and a no-reward event is sent. Otherwise rewardAmount is added,
                // toasted, shown in coinsView and logged as earned.
                if (!preferencesManager.getBoolean(ClaimRepository.adPending, false)) {
                    coinManager.addCoins(adColonyReward.rewardAmount)
                    adsManager.showToast(adColonyReward.rewardAmount)
                    coinsView.text = coinManager.getCoins().toString()
                    Analytics.send(Analytics.category, Analytics.action, Analytics.earnedLabel)
                }else {
                    preferencesManager.put(ClaimRepository.adPending, false)
                    preferencesManager.put(ClaimRepository.adCount, 1)
                    Analytics.send(Analytics.category, Analytics.action, Analytics.noRewardLabel)
                }
            }
        })
        // The first request follows configuration at once, so an ad can be cached before showAd is
        // called.
        requestAd(activity)
    }

    fun showAd(coins: TextView): Boolean {
        coinsView = coins
        // True only when an ad is held and its show() returns true; coinsView is stored either way.
        if (ad != null && ad!!.show()) {
            Analytics.send(Analytics.category, Analytics.action, Analytics.shownLabel)
            return true
        }
        return false
    }

    fun requestAd(activity: Activity) {
        // A new request is made only when no ad is held or the held one has expired.
        if (ad != null && !ad!!.isExpired) return
        AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", object : AdColonyInterstitialListener() {
            override fun onRequestFilled(interstitial: AdColonyInterstitial) {
                // Overwrites any held ad; a not-filled response leaves ad unchanged, so it can
                // stay null.
                ad = interstitial
            }

            override fun onRequestNotFilled(zone: AdColonyZone) {
                super.onRequestNotFilled(zone)
            }

            // Requests a fresh ad with the same listener
            override fun onExpiring(interstitial: AdColonyInterstitial) {
                super.onExpiring(interstitial)
                // Passing this reuses the listener, so the fresh ad replaces the expiring one in
                // ad.
                AdColony.requestInterstitial("YOUR_ADCOLONY_ZONE_ID", this)
            }
        })
    }
}
