// Stands in for the ad networks the app's other ad classes (Earnings, Offers, DailyAd, Claims, Tasks
// through AdSource) show their ads through, and for the plain interstitial BaseActivity shows when a
// message closes (closeAd). No network: a load fills while `fill` is true; a filled ad shows once and
// then reports the network's reward to its listener on the main thread.
package adnet

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log

class AdUnit(private val onReward: (Int) -> Unit) {
    @Volatile
    private var loaded = false

    fun load() {
        loaded = fill
    }

    /** Shows the loaded ad; false when none is loaded. */
    fun show(): Boolean {
        if (!loaded) return false
        loaded = false
        Log.i("adnet", "ad shown")
        Handler(Looper.getMainLooper()).post { onReward(REWARD) }
        return true
    }

    companion object {
        /** Loads go unfilled while this is false (only a test sets it). */
        @Volatile
        var fill = true
        /** What the network pays for one watched rewarded ad. */
        const val REWARD = 50
    }
}

/** A plain interstitial with no reward: loaded when made, shown once, then the next one loads. */
class Interstitial(activity: Activity) {
    private val ad = AdUnit {}

    init {
        ad.load()
    }

    fun show() {
        if (ad.show()) ad.load()
    }
}
