/*
 * Shows a short "+N Satoshi" toast through runOnUiThread, so show can be called from any thread.
 * For example, 50 shows "+50 Satoshi".
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c

import android.app.Activity
import android.widget.Toast

/** Toasts a credited reward. */
class ToastsManager(private val activity: Activity) {

    fun show(amount: Int) {
        activity.runOnUiThread {
            Toast.makeText(activity, "+$amount Satoshi", Toast.LENGTH_SHORT).show()
        }
    }
}
