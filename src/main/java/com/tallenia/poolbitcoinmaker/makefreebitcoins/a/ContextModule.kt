/*
 * Dagger module that creates the repositories and the coin and wallet helpers; only
 * ClaimRepository and AppSettings receive the Context given to the constructor.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.a

import android.content.Context
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.HistoryRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Miner
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Wallet

import dagger.Module
import dagger.Provides

/**
 * Without scope annotations every provider returns a new object per injection, so state held only
 * in these objects' fields is not shared between injected targets.
 */
@Module
class ContextModule(private val context: Context) {

    @Provides
    fun providePreferencesManager(): ClaimRepository {
        return ClaimRepository(context)
    }

    @Provides
    fun provideCoinsManager(): AppSettings {
        return AppSettings(context)
    }

    @Provides
    fun provideWallet(): Wallet {
        return Wallet()
    }

    @Provides
    fun provideMiner(): Miner {
        return Miner()
    }

    @Provides
    fun provideHistoryRepository(): HistoryRepository {
        return HistoryRepository()
    }

}
