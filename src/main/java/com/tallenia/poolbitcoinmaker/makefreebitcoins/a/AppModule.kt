/*
 * Dagger module that builds application-wide objects from one Context: the analytics config
 * builder, the font config, the Context itself and two Room databases. No provider is scoped, so
 * each injection request gets a new instance, including a new database object.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.a

import android.arch.persistence.room.Room
import android.content.Context
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.database.HistoryDatabase
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.database.PoolDatabase
import com.yandex.metrica.YandexMetricaConfig

import dagger.Module
import dagger.Provides

import uk.co.chrisjenx.calligraphy.CalligraphyConfig

@Module
class AppModule(private val context: Context) {

    @Provides
    fun provideMetricaConfigBuilder(): YandexMetricaConfig.Builder {
        return YandexMetricaConfig.newConfigBuilder(context.resources.getString(R.string.metrica))
    }

    @Provides
    fun provideCalligraphyConfig(): CalligraphyConfig {
        // Fonts are loaded from assets, and a view can override the default through the fontPath
        // attribute.
        return CalligraphyConfig.Builder()
            .setDefaultFontPath("fonts/avenir-book.ttf")
            .setFontAttrId(R.attr.fontPath)
            .build()
    }

    @Provides
    fun provideContext(): Context {
        return context
    }

    @Provides
    fun provideHistoryDatabase(): HistoryDatabase {
        // allowMainThreadQueries lets DAO calls run on the UI thread without Room throwing
        // IllegalStateException.
        return Room.databaseBuilder(context, HistoryDatabase::class.java, "history_database")
            .allowMainThreadQueries()
            .build()
    }

    @Provides
    fun providePoolDatabase(): PoolDatabase {
        return Room.databaseBuilder(context, PoolDatabase::class.java, "pool_database")
            .allowMainThreadQueries()
            .build()
    }

}
