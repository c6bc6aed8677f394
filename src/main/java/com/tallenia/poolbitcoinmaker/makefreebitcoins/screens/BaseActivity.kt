package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens

import adnet.Interstitial
import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView
import butterknife.ButterKnife
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.a.ContextModule
import com.tallenia.poolbitcoinmaker.makefreebitcoins.a.DaggerAppComponent
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.MyApplication
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.HistoryRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Miner
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ServerApi
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Wallet
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.database.HistoryDatabase
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.database.PoolDatabase
import javax.inject.Inject
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

/**
 * The app's screens: injected fields (named as ActivityMembersInjector assigns them), the toolbar's
 * balance, view binding, the click guard, the ad shown when a message closes and the server client.
 */
open class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var settings: ClaimRepository

    @Inject
    lateinit var userManager: AppSettings

    @Inject
    lateinit var wallet: Wallet

    @Inject
    lateinit var miner: Miner

    @Inject
    lateinit var rates: HistoryRepository

    @Inject
    lateinit var historyDatabase: HistoryDatabase

    @Inject
    lateinit var poolDatabase: PoolDatabase

    lateinit var coinsTextView: TextView

    val clickGuard = ClickGuard()

    var closeAd: Interstitial? = null

    val serverApi: ServerApi by lazy { ServerApi(this) }

    override fun attachBaseContext(newBase: Context) {
        // Lets Calligraphy's default font (CalligraphyConfig.initDefault) reach the inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DaggerAppComponent.builder()
                .contextModule(ContextModule(this))
                .appModule((application as MyApplication).mainModule)
                .build()
                .injectScreen(this)
        super.onCreate(savedInstanceState)
        closeAd = Interstitial(this)
    }

    // Runs the screen's committed *_ViewBinding
    fun bindViews() {
        ButterKnife.bind(this)
    }

    // Back is bound by each screen's own binding; here the balance is shown.
    fun setupToolbar() {
        coinsTextView = findViewById(R.id.coins)
        updateBalance()
    }

    fun updateBalance() {
        coinsTextView.text = userManager.getCoins().toString()
    }
}
