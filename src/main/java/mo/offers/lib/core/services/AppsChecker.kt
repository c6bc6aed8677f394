/*
 * Each start command runs one pass on a background thread. The pass copies the shared offer list
 * and, for every offer that is shown, still pending and installed, POSTs the device's Android id
 * and the package to apiHost's install endpoint. A numeric reply marks that offer done, and a
 * positive reward reaches rewardListener on the main thread. After the loop the whole list is
 * saved through Storage, the open wall is redrawn and this start id is stopped.
 */
package mo.offers.lib.core.services

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import mo.offers.lib.core.managers.OffersManager
import mo.offers.lib.core.utils.Storage
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Reports each shown offer whose package is now installed to the offers server and hands the reward it
 * answers to OffersManager's listener; a reported offer is hidden and not reported again.
 */
class AppsChecker : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null id becomes "" and is still sent.
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        thread {
            // toList iterates a copy of the list, but the App objects are shared, so the flag
            // changes below show up in OffersManager's list.
            OffersManager.shared.apps.toList().filter { it.show && it.sendInstalled && installed(it.appPackage) }.forEach {
                try {
                    val report = URL(OffersManager.apiHost + "install?device=" + Uri.encode(deviceId)
                            + "&package=" + Uri.encode(it.appPackage)).openConnection() as HttpURLConnection
                    report.requestMethod = "POST"
                    // Surrounding whitespace is dropped, so a reply of " 50\n" gives 50; a
                    // non-numeric reply or an HTTP error throws, is caught, and leaves the offer
                    // pending for the next start.
                    val reward = report.inputStream.bufferedReader().readText().trim().toInt()
                    it.show = false
                    // A reply of 0 still hides the offer and stops further reports, but gives no
                    // reward.
                    it.sendInstalled = false
                    if (reward > 0) Handler(Looper.getMainLooper()).post { OffersManager.rewardListener?.invoke(reward) }
                } catch (e: Exception) {
                }
            }
            // Saved even when every report failed, so the stored flags always match memory after a
            // pass.
            Storage.saveApps(this, OffersManager.shared.apps.toList())
            OffersManager.refresh()
            stopSelf(startId)
        }
        // The service is not restarted after the process is killed; the next explicit start runs
        // the check again.
        return START_NOT_STICKY
    }

    /**
     * Any exception, including a missing package or a null name, counts as not installed.
     */
    private fun installed(packageName: String?) = try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: Exception) {
        false
    }
}
