package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens

import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * Keeps a burst of taps from running guarded actions twice: after one runs, the others are
 * blocked until the main loop has handled what is already queued.
 */
class ClickGuard {

    private val handler = Handler(Looper.getMainLooper())
    private var busy = false

    fun guard(view: View, onBlocked: () -> Unit, action: () -> Unit) {
        if (busy) {
            onBlocked()
            return
        }
        busy = true
        handler.post { busy = false }
        action()
    }
}
