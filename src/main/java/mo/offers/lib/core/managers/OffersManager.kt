package mo.offers.lib.core.managers

import android.content.Context
import android.content.Intent
import mo.offers.lib.R
import mo.offers.lib.core.utils.AppConverter
import mo.offers.lib.ui.OffersActivity
import java.lang.ref.WeakReference
import java.net.URL
import kotlin.concurrent.thread

/**
 * The offer wall's entry point. show() opens OffersActivity and fetches the offers: the host pair from the
 * offers server (R.string.offers_url), then the offer list from its API host, merged by AppsManager.
 */
class OffersManager(private val context: Context, ready: () -> Unit, private val packageName: String,
                    private val currency: String) {

    private val appsManager = AppsManager(context, ready, OneTimeManager)

    fun attachRewardListener(listener: (Int) -> Unit) {
        rewardListener = listener
    }

    fun show() {
        // renewCached gives each known offer its icon path again, so this opening loads every icon anew.
        OneTimeManager.loadedIcons.clear()
        context.startActivity(Intent(context, OffersActivity::class.java)
                .putExtra(OffersActivity.CURRENCY, currency).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        thread {
            try {
                val hosts = AppConverter.INSTANCE.getHosts(URL(context.getString(R.string.offers_url)).readText())
                shared.setIMAGES_HOST_URL(hosts.first)
                apiHost = hosts.second
                val apps = AppConverter.INSTANCE.convert(URL(apiHost + "offers?app=" + packageName).readText())
                appsManager.renewCached(apps, { refresh() }, { refresh() })
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        var activity: WeakReference<OffersActivity>? = null
        /** AppsManager's shared list and hosts; typed, so Kotlin takes the Java field Companion, not the class. */
        val shared: AppsManager.Companion = AppsManager.Companion
        /** Where AppsChecker reports installs; set from the host pair. */
        var apiHost = ""
        var rewardListener: ((Int) -> Unit)? = null

        /** Redraws the open offer list on the main thread. */
        fun refresh() {
            activity?.get()?.let { it.runOnUiThread { it.refresh() } }
        }
    }
}
