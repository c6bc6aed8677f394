/*
 * Tests the offers wall against the local OfferServer, which is started once per class. The first
 * test opens OffersActivity from MainActivity's best-offers button, waits until the three offers
 * and their icons are loaded, and then installs one offer's package. Running AppsChecker then
 * credits that offer's price and drops it from the list. Reopening the wall loads the icons again.
 * The second test calls AppsManager.renewCached directly to check how a new offer list merges with
 * stored apps and installed packages. Shared state in OffersManager and OneTimeManager is reset
 * before each test because it outlives a single activity.
 */
package mo.offers.lib.core.managers

import com.tallenia.poolbitcoinmaker.makefreebitcoins.await
import android.app.Application
import android.content.pm.PackageInfo
import android.graphics.drawable.BitmapDrawable
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.MainActivity
import mo.offers.lib.core.services.AppsChecker
import mo.offers.lib.core.utils.Storage
import mo.offers.lib.data.App
import mo.offers.lib.ui.OffersActivity
import offerserver.OfferServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import mo.offers.lib.R as LibR

@RunWith(RobolectricTestRunner::class)
class OffersWallTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() = OfferServer.start(8766)
    }

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun reset() {
        // The offers list, loaded icons and current activity are held in shared singletons, so
        // values left by one test would leak into the next without this reset.
        OffersManager.shared.apps = mutableListOf()
        OneTimeManager.loadedIcons.clear()
        OffersManager.activity = null
    }


    /**
     * Each row is built by adapter.getView with no view to reuse, so every row is inflated fresh
     * from the current data.
     */
    private fun ListView.rows() = (0 until adapter.count).map { adapter.getView(it, null, this) }
    /**
     * True only if every row's icon is a BitmapDrawable with a bitmap set; a different drawable
     * type fails the cast.
     */
    private fun ListView.iconsShown() = rows().all { (it.findViewById<ImageView>(LibR.id.offerIcon).drawable as BitmapDrawable).bitmap != null }

    /**
     * Makes the package manager report the package as installed.
     */
    private fun install(pkg: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = pkg })

    @Test
    fun bestOffersListsTheServersOffersAndAnInstallEarnsItsReward() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun open(): ListView {
            main.findViewById<View>(R.id.bestOffers).performClick()
            shadowOf(getMainLooper()).idle()
            // Builds OffersActivity from the intent MainActivity started, so it gets the same
            // extras.
            val offers = Robolectric.buildActivity(OffersActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            return offers.findViewById(LibR.id.offersList)
        }
        val list = open()
        // Both the three icons and the three list rows load asynchronously, so the test waits for
        // all of them.
        await { OneTimeManager.loadedIcons.size == 3 && list.adapter.count == 3 }
        val rows = list.rows()
        assertEquals(listOf("Puzzle Mine", "Coin Quest", "Block Runner"), rows.map { it.findViewById<TextView>(LibR.id.offerName).text.toString() })
        assertEquals(listOf("500 Satoshi", "300 Satoshi", "150 Satoshi"), rows.map { it.findViewById<TextView>(LibR.id.offerPrice).text.toString() })
        assertTrue(list.iconsShown())

        val coins = AppSettings(app).getCoins()
        install("com.example.puzzlemine")
        // first throws if no AppsChecker start is queued, which would fail the test.
        val checker = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == AppsChecker::class.java.name }
        Robolectric.buildService(AppsChecker::class.java, checker).create().startCommand(0, 1)
        // The install credits the offer's 500 and takes that offer off the list, leaving 2.
        await { AppSettings(app).getCoins() == coins + 500 && list.adapter.count == 2 }

        // Opened again, the wall fetches the offers' icons anew and shows them.
        val again = open()
        await { OneTimeManager.loadedIcons.size == 2 && again.adapter.count == 2 }
        // Idling lets icon updates posted to the main thread reach the rows before they are
        // checked.
        shadowOf(getMainLooper()).idle()
        assertTrue(again.iconsShown())
    }

    @Test
    fun renewCachedKeepsAKnownAppsFlagsAndHidesANewOfferAlreadyInstalled() {
        Storage.saveApps(app, listOf(App("Old", "pkg.known", "old.png", 10, "d", false, false)))
        install("pkg.installed")
        AppsManager(app, {}, OneTimeManager).renewCached(mutableListOf(
                App("Known", "pkg.known", "k.png", 20, "d", true, true),
                App("Installed", "pkg.installed", "i.png", 30, "d", true, true),
                App("Fresh", "pkg.fresh", "f.png", 40, "d", true, true)), {}, {})
        val apps = OffersManager.shared.apps.associateBy { it.appPackage }
        // A package already stored takes the new name and price, but keeps the stored show and
        // sendInstalled values, which were both false.
        assertEquals(listOf<Any?>("Known", 20, false, false), apps["pkg.known"]!!.run { listOf(appName, appPrice, show, sendInstalled) })
        // A new offer whose package is already installed is hidden and not reported.
        assertEquals(listOf(false, false), apps["pkg.installed"]!!.run { listOf(show, sendInstalled) })
        // An offer that is new and not installed keeps show and sendInstalled set to true.
        assertEquals(listOf(true, true), apps["pkg.fresh"]!!.run { listOf(show, sendInstalled) })
    }
}
