// Stands in for the AdColony SDK (com.adcolony:sdk), which no registry here serves: only the members
// RewardedAd calls. No network: a request for a configured zone fills while `fill` is true; a filled
// interstitial shows once, then reports its zone's reward to the reward listener on the main thread and
// expires.
package com.adcolony.sdk

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log

object AdColony {
    /** Requests go unfilled while this is false (only a test sets it). */
    @Volatile
    var fill = true
    private val zones = HashMap<String, AdColonyZone>()
    internal var rewardListener: AdColonyRewardListener? = null

    fun configure(activity: Activity, appId: String, vararg zoneIds: String) {
        zoneIds.forEach { zones[it] = AdColonyZone(it) }
    }

    fun setRewardListener(listener: AdColonyRewardListener) {
        rewardListener = listener
    }

    fun requestInterstitial(zoneId: String, listener: AdColonyInterstitialListener) {
        val zone = zones[zoneId]
        if (fill && zone != null) listener.onRequestFilled(AdColonyInterstitial(zone, listener))
        else listener.onRequestNotFilled(zone ?: AdColonyZone(zoneId))
    }
}

class AdColonyZone(val zoneId: String) {
    val rewardAmount = 100
}

class AdColonyReward(val rewardAmount: Int)

interface AdColonyRewardListener {
    fun onReward(adColonyReward: AdColonyReward)
}

abstract class AdColonyInterstitialListener {
    /** The request filled. */
    abstract fun onRequestFilled(interstitial: AdColonyInterstitial)

    open fun onRequestNotFilled(zone: AdColonyZone) {}

    /** The interstitial expired: here once it has been shown. */
    open fun onExpiring(interstitial: AdColonyInterstitial) {}
}

class AdColonyInterstitial(private val zone: AdColonyZone, private val listener: AdColonyInterstitialListener) {
    /** Whether the ad has expired. */
    var isExpired = false
        private set

    /** Shows the ad; false once it has expired. */
    fun show(): Boolean {
        if (isExpired) return false
        isExpired = true
        Log.i("AdColony", "interstitial shown in zone ${zone.zoneId}")
        Handler(Looper.getMainLooper()).post {
            AdColony.rewardListener?.onReward(AdColonyReward(zone.rewardAmount))
            listener.onExpiring(this)
        }
        return true
    }
}
