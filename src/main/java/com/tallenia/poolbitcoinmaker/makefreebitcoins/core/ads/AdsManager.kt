/*
 * Owns every ad and reward component, built once with the shared repositories and passed to each
 * component as a back reference. start attaches the components to the first activity, then
 * finishes slower setup on a worker thread; initialize blocks overlapping ad loads with a busy
 * flag that releaseAds clears.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.ads

import android.app.Activity
import android.content.Context
import android.support.v7.app.AppCompatActivity
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ToastsManager

class AdsManager(private val preferencesManager: ClaimRepository, coinsManager: AppSettings, context: Context) {

    val earnings: Earnings
    val offers: Offers
    val dailyAd: DailyAd
    val rewardedAd: RewardedAd
    val satoshi: OffersController
    val tasks: Tasks
    val claims: Claims
    private var started = false
    private var busy = false

    /**
     * Stays null until setToastsManager is called, so showToast does nothing before then.
     */
    private var toastsManager: ToastsManager? = null

    init {
        satoshi = OffersController(context, "Satoshi", coinsManager, this)
        rewardedAd = RewardedAd(preferencesManager, coinsManager, this)
        dailyAd = DailyAd(coinsManager, preferencesManager, this)
        earnings = Earnings(preferencesManager, coinsManager, this)
        claims = Claims(preferencesManager, coinsManager, this)
        offers = Offers(coinsManager, preferencesManager, this)
        tasks = Tasks(preferencesManager, coinsManager, this)
    }

    fun setToastsManager(toastsManager: ToastsManager) {
        this.toastsManager = toastsManager
    }

    fun showToast(amount: Int) {
        toastsManager?.let { it.show(amount) }
    }

    fun start(activity: Activity) {
        // Only the first call has effect; components stay attached to the first activity passed.
        if (started) return
        started = true

        earnings?.attach(activity)
        // The activity must also be an AppCompatActivity, or this cast throws ClassCastException.
        offers?.attach(activity as AppCompatActivity)
        dailyAd?.attach(activity)
        satoshi?.listenForRewards()
        tasks?.attach(activity as AppCompatActivity)

        // Claims setup, ad SDK configuration and the first initialize call run off the UI thread.
        Thread(Runnable {
            claims?.attach(activity)
            rewardedAd?.initAds(activity)
            initialize(activity, false)
        }).start()
    }

    fun initialize(activity: Activity, inBackground: Boolean) {
        // A call made while a request is still being issued returns at once; busy is cleared only
        // at the end of releaseAds.
        if (busy) return
        busy = true
        // With inBackground true, earnings and offers load while the ad request runs on another
        // thread; otherwise the request finishes first.
        if (inBackground) Thread(Runnable { releaseAds(activity) }).start() else releaseAds(activity)
        try {
            earnings?.load()
            offers?.bind(activity as AppCompatActivity)
        } catch (e: Exception) {
        }
    }

    private fun releaseAds(activity: Activity) {
        try {
            rewardedAd?.requestAd(activity)
        } catch (e: Exception) {
        }

        busy = false
    }
}
