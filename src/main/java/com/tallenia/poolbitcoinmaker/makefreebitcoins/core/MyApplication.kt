/*
 * Application entry that assembles the Dagger graph, then uses the injected objects to set up
 * fonts, the ads manager, a one-shot alarm and analytics. The order in onCreate matters: injection
 * must come first because the lateinit fields are read right after it, and the first-launch check
 * must run before the analytics config is built, since it changes the builder.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.core

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.multidex.MultiDex
import android.support.multidex.MultiDexApplication
import com.tallenia.poolbitcoinmaker.makefreebitcoins.a.AppModule
import com.tallenia.poolbitcoinmaker.makefreebitcoins.a.ContextModule
import com.tallenia.poolbitcoinmaker.makefreebitcoins.a.DaggerAppComponent
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.ads.AdsManager
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.b.AlarmScheduler
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.receiver.Receiver
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.PoolActivity
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

import javax.inject.Inject

import uk.co.chrisjenx.calligraphy.CalligraphyConfig

class MyApplication : MultiDexApplication() {

    @Inject
    lateinit var calligraphyConfig: CalligraphyConfig

    @Inject
    lateinit var metricaConfigBuilder: YandexMetricaConfig.Builder

    @Inject
    lateinit var preferencesManager: ClaimRepository

    @Inject
    lateinit var coinsManager: AppSettings

    lateinit var mainModule: AppModule

    /**
     * Null until onCreate runs; only this class can assign it.
     */
    var adsManager: AdsManager? = null
        private set

    override fun onCreate() {
        super.onCreate()

        mainModule = AppModule(this)

        DaggerAppComponent.builder()
            .contextModule(ContextModule(applicationContext))
            .appModule(mainModule)
            .build()
            .inject(this)

        CalligraphyConfig.initDefault(calligraphyConfig)

        adsManager = AdsManager(preferencesManager, coinsManager, applicationContext)

        // AlarmScheduler keeps a static context, so the application context is given rather than
        // an activity.
        AlarmScheduler.context = applicationContext
        scheduleAlarm()

        // A missing key counts as a first launch: that run is reported as an update, the flag is
        // cleared and today's day of year is stored under dayKey.
        if (preferencesManager.getBoolean(ClaimRepository.firstLaunch, true)) {
            metricaConfigBuilder.handleFirstActivationAsUpdate(true)
            preferencesManager.put(ClaimRepository.firstLaunch, false)
            preferencesManager.put(ClaimRepository.dayKey, PoolActivity.getDayOfYear())
        }

        val config = metricaConfigBuilder.build()
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)
    }

    // Wakes the receiver three hours from now
    private fun scheduleAlarm() {
        val alarmIntent = Intent(this, Receiver::class.java)
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every launch,
        // so a new alarm replaces the pending one instead of adding another.
        val pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        val manager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // From KitKat onward set() may be batched and delayed, so setExact keeps the time;
        // 3*60*60*1000 is 10,800,000 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            manager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (3 * 60 * 60 * 1000).toLong(), pendingIntent)
        } else {
            manager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (3 * 60 * 60 * 1000).toLong(), pendingIntent)
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex.install runs here, before onCreate, so classes from secondary dex files can
        // load.
        MultiDex.install(this)
    }

}
