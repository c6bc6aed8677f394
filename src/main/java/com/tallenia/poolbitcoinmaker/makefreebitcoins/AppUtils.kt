/*
 * Stateless helpers for connectivity checks, reading the device's Android ID, a minimal
 * wallet-string check and fixed-precision number formatting for display.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins

import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings

object AppUtils {

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // A network that is still connecting counts as available, not only a fully connected one.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }

    fun isValidWallet(wallet: String): Boolean {
        // Only the length is checked: "abcde" passes and "abcd" fails.
        return wallet.length >= 5
    }

    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    // Locales with a decimal comma are normalized to a dot
    fun formatCoins(value: Float): String {
        // Eight decimals, so 0.5f becomes "0.50000000".
        val result = String.format("%.8f", value)
        return result.replace(",", ".")
    }

    fun formatBalance(value: Float): String {
        val result = String.format("%.2f", value)
        return result.replace(",", ".")
    }

}
