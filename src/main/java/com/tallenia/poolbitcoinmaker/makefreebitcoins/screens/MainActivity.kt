/*
 * Runs the app's main screen: a navigation drawer of menu entries and a grid of offer buttons that
 * each open an ad source from the application's adsManager, along with the coin balance. onCreate
 * fixes the setup order: the layout, then the views, then the drawer, then the toast manager
 * handed to adsManager before it starts. Then come the one-time notification reward and the
 * invite-reward check. Every click handler runs inside clickGuard.guard. Each ad source that is
 * null or whose show call returns false falls back to a "No offers available!" message that shows
 * closeAd when dismissed. Leaving for another screen clears the task and finishes this activity.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.OnClick
import com.tallenia.poolbitcoinmaker.makefreebitcoins.AppUtils
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.MyApplication
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.b.AlarmScheduler
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ToastsManager

class MainActivity : BaseActivity() {

    /**
     * Created in onCreate and passed to adsManager, so it must be set before adsManager.start is
     * called.
     */
    private lateinit var toastManager: ToastsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.drawer_main)

        // bindViews must run before initDrawer and the click handlers, since they read views from
        // the inflated drawer_main layout.
        setupToolbar()
        bindViews()
        initDrawer()

        // The toast manager is handed to adsManager before start(this), so it is already attached
        // when the ads begin.
        toastManager = ToastsManager(this)
        (application as MyApplication).adsManager?.setToastsManager(toastManager)
        (application as MyApplication).adsManager?.start(this)

        findViewById<TextView>(R.id.toolbarText).text = "Bitcoin Maker"

        // A recreated screen (savedInstanceState set) has had its reward already.
        if (savedInstanceState == null && intent.getBooleanExtra("notification", false)) {
            // Launched from the alarm notification: grants 100 coins, refreshes the displayed
            // balance, then schedules the next alarm so the reward repeats.
            userManager.addCoins(100)
            updateBalance()

            AlarmScheduler.scheduleAlarm(AlarmScheduler.nextAlarmTime())

            // The lambda runs when the message is dismissed and shows the close ad if one is
            // loaded.
            miner.showMessage(supportFragmentManager, "You got 100 Satoshi!") {
                closeAd?.show()
            }
        }

        // The "offers" extra only closes the drawer, so the screen opens on the offer grid behind
        // it.
        if (intent.getBooleanExtra("offers", false)) {
            closeDrawer()
        }

        // Runs on every creation, including recreations; the hourly throttle inside
        // checkInviteReward limits how often it reaches the server.
        checkInviteReward()
    }

    private fun initDrawer() {
        // Shows the stored username, or an empty string if none was saved.
        findViewById<TextView>(R.id.drawerUsername).text =
                settings.get<String>(ClaimRepository.usernameKey(), "")

        val addCoinsText = findViewById<ImageView>(R.id.addCoinsText)

        val drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawerLayout.setDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {

            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // The icon turns with the drawer: slideOffset 0 (closed) gives 0°, 0.5 gives 90°
                // and 1 (fully open) gives 180°.
                addCoinsText.rotation = slideOffset * 180
            }

            override fun onDrawerOpened(drawerView: View) {

            }

            override fun onDrawerClosed(drawerView: View) {

            }

        })
    }

    @OnClick(R.id.backButton)
    fun back() {
        closeDrawer()
    }

    /**
     * Closes the drawer_menu panel inside drawer_layout. Both the back button and the "offers"
     * entry use it to show the offer grid.
     */
    private fun closeDrawer() {
        with(findViewById<DrawerLayout>(R.id.drawer_layout)) {
            closeDrawer(this@MainActivity.findViewById<LinearLayout>(R.id.drawer_menu))
        }
    }

    @OnClick(R.id.pool, R.id.addCoinsText)
    fun pool(view: View) {
        // The pool button and the rotating drawer icon share this handler. Both replace the
        // current task with PoolActivity and finish this screen.
        clickGuard.guard(view, { }, action = {
            startActivity(Intent(this, PoolActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        })
    }

    @OnClick(R.id.offer_1, R.id.offer_2, R.id.offer_3, R.id.offer_4,
            R.id.offer_5, R.id.offer_6, R.id.offer_7)
    fun offersClick(view: View) {
        // Offer buttons map to ad sources on adsManager. offer_1 and offer_2 reuse the best and
        // hot offer flows, and the rest check their own source. Each source is read from the
        // application on every click, so a source created after onCreate is still found.
        clickGuard.guard(view, { }, action = {

            when {
                view.id == R.id.offer_1 -> openBestOffers()
                view.id == R.id.offer_2 -> openHotOffers()
                view.id == R.id.offer_3 -> {
                    if ((application as MyApplication).adsManager?.dailyAd != null) {
                        (application as MyApplication).adsManager?.dailyAd?.show(this, coinsTextView)
                    } else {
                        miner.showMessage(supportFragmentManager, "No offers available!") {
                            closeAd?.show()
                        }
                    }
                }
                view.id == R.id.offer_4 -> {
                    if ((application as MyApplication).adsManager?.claims != null) {
                        // A source can exist yet have nothing to show. A false result from show
                        // falls back to the same message as a missing source.
                        if (!(application as MyApplication).adsManager?.claims?.show(this, coinsTextView)!!) {
                            miner.showMessage(supportFragmentManager, "No offers available!") {
                                closeAd?.show()
                            }
                        }
                    } else {
                        miner.showMessage(supportFragmentManager, "No offers available!") {
                            closeAd?.show()
                        }
                    }
                }
                view.id == R.id.offer_6 -> {
                    if ((application as MyApplication).adsManager?.rewardedAd != null) {
                        if (!(application as MyApplication).adsManager?.rewardedAd?.showAd(coinsTextView)!!) {
                            miner.showMessage(supportFragmentManager, "No offers available!") {
                                closeAd?.show()
                            }
                        }
                    } else {
                        miner.showMessage(supportFragmentManager, "No offers available!") {
                            closeAd?.show()
                        }
                    }
                }
                view.id == R.id.offer_7 -> {
                    if ((application as MyApplication).adsManager?.tasks != null) {
                        if (!(application as MyApplication).adsManager?.tasks?.show(this, coinsTextView)!!) {
                            miner.showMessage(supportFragmentManager, "No offers available!") {
                                closeAd?.show()
                            }
                        }
                    } else {
                        miner.showMessage(supportFragmentManager, "No offers available!") {
                            closeAd?.show()
                        }
                    }
                }
                view.id == R.id.offer_5 -> {
                    if ((application as MyApplication).adsManager?.earnings != null) {
                        // Unlike the other sources, earnings.show takes only the coin view and no
                        // activity.
                        if (!(application as MyApplication).adsManager?.earnings?.show(coinsTextView)!!) {
                            miner.showMessage(supportFragmentManager, "No offers available!") {
                                closeAd?.show()
                            }
                        }
                    } else {
                        miner.showMessage(supportFragmentManager, "No offers available!") {
                            closeAd?.show()
                        }
                    }
                }
            }
        })
    }

    @OnClick(R.id.bestOffers, R.id.hotOffers)
    fun fastOffers(v: View) {
        // The toolbar shortcuts open the same two flows as offer_1 and offer_2.
        clickGuard.guard(v, { }, action = {
            when(v.id) {
                R.id.bestOffers -> openBestOffers()
                R.id.hotOffers -> openHotOffers()
            }
        })
    }

    private fun openBestOffers() {
        // The satoshi source shows its offers with the coin view. Without that source the user
        // gets the standard no-offers message.
        if ((application as MyApplication).adsManager?.satoshi != null) {
            (application as MyApplication).adsManager?.satoshi?.showOffers(coinsTextView)
        } else {
            miner.showMessage(supportFragmentManager, "No offers available!") {
                closeAd?.show()
            }
        }
    }

    private fun openHotOffers() {
        // Same pattern as openBestOffers, but with the offers source and this activity passed in.
        if ((application as MyApplication).adsManager?.offers != null) {
            (application as MyApplication).adsManager?.offers?.show(this, coinsTextView)
        } else {
            miner.showMessage(supportFragmentManager, "No offers available!") {
                closeAd?.show()
            }
        }
    }

    @OnClick(R.id.history, R.id.claim, R.id.ticketcsGame, R.id.logOut, R.id.offers,
            R.id.share, R.id.redeem, R.id.rateUs)
    fun controlMain(view: View) {
        clickGuard.guard(view, { }, action = {
            when (view.id) {
                R.id.history ->
                    miner.showHistory(supportFragmentManager)
                R.id.claim -> {
                    startActivity(Intent(this, ClaimActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    finish()
                }
                R.id.ticketcsGame -> {
                    // The game screen is opened only when AppUtils reports a network connection.
                    // Otherwise a message is shown and this screen stays open.
                    if (AppUtils.isNetworkAvailable(this)) {
                        startActivity(Intent(this, GameActivity::class.java)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                        finish()
                    } else {
                        miner.showMessage(supportFragmentManager, "No internet connection!") {
                            closeAd?.show()
                        }
                    }
                }
                R.id.redeem -> {
                    startActivity(Intent(this, RedeemActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    finish()
                }
                R.id.offers -> closeDrawer()
                R.id.rateUs -> {
                    val str = "Ple" + "ase, " + "rat" + "e us" + " 5" + " sta" + "rs!"
                    // The store listing opens only when the user confirms the message. Failures to
                    // launch it are caught and ignored, so a device without a store app does not
                    // crash.
                    miner.showMessage(supportFragmentManager,
                            str) {
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=${packageName}")))
                        } catch (e: Exception) {
                        }
                    }
                }
                R.id.share -> {

                    // The message embeds the store link built from this package name and the saved
                    // invite code. The code is empty if none was stored.
                    val msg = "I'am using this app to get free Bitcoin: \"https://play" +
                            ".google.com/store/apps/details?id=${packageName}\" " +
                            "Here is my invite code: ${settings
                                    .get<String>(ClaimRepository.inviteCodeKey(), "")}" +
                            " Install an app and enter this code to get 2000 Satoshi!"

                    try {
                        // Sends plain text through the system chooser. Exceptions from launching
                        // it are swallowed.
                        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND)
                                .setType("text/plain")
                                .putExtra(Intent.EXTRA_TEXT, msg), "Share"))
                    } catch (e: Exception) {
                    }
                }
                R.id.logOut -> {
                    // Only on confirm does it wipe all settings and reset the user, then restart
                    // at StartActivity in a cleared task. Cancel does nothing.
                    miner.showMessage(supportFragmentManager, "Are you sure?", {
                        settings.clear()
                        userManager.reset()
                        startActivity(Intent(this, StartActivity::class.java)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                        finish()
                    }, {
                        // nothing on cancel
                    })
                }
            }
        })
    }


    override fun onBackPressed() {
        // Back asks for confirmation instead of leaving at once. Confirm finishes the activity,
        // and cancel shows the close ad.
        miner.showMessage(supportFragmentManager, "Do you really want to exit?", {
            finish()
        }, {
            closeAd?.show()
        })
    }

    // invite reward functionality
    private fun checkInviteReward() {
        // Throttled to one request per hour. With no stored time the default is 0, so the first
        // call always passes. It stores now plus 3,600,000 ms before the request, so a failed or
        // empty response still waits a full hour.
        if (settings.get<Long>(ClaimRepository.bonusTimeKey(), 0)
                <= System.currentTimeMillis()) {
            settings.put(ClaimRepository.bonusTimeKey(),
                    System.currentTimeMillis() + DateUtils.HOUR_IN_MILLIS)

            // Sends the stored username and device id, each defaulting to an empty string.
            serverApi.checkInviteReward(settings.get<String>(ClaimRepository
                    .usernameKey(), ""),
                    settings
                            .get<String>(ClaimRepository.deviceIdKey(), ""),
                    { reward ->
                        if (reward > 0) {
                            // Only a positive reward is added and announced. Zero or negative
                            // values are ignored, and errors are dropped silently.
                            userManager.addCoins(reward)
                            updateBalance()

                            miner.showMessage(supportFragmentManager,
                                    "Someone entered your invite code! You got $reward Satoshi!") {

                            }
                        }
                    },
                    {
                        // nothing on error
                    })
        }
    }
}
