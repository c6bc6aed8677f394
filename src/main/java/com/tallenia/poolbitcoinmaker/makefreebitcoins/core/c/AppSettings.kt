/*
 * Keeps the balance as a single Int under "coins" in the app_settings preferences. addCoins reads
 * the value, adds to it and writes it back.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c

import android.content.Context

/** The user's Satoshi balance, kept in SharedPreferences. */
class AppSettings(context: Context) {

    private val preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    fun addCoins(amount: Int) {
        preferences.edit().putInt(COINS, getCoins() + amount).apply()
    }

    /**
     * Reads 0 until the first write.
     */
    fun getCoins(): Int = preferences.getInt(COINS, 0)

    fun reset() {
        preferences.edit().putInt(COINS, 0).apply()
    }

    private companion object {
        const val COINS = "coins"
    }
}
