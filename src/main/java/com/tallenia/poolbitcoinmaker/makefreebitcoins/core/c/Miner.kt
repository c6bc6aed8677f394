/*
 * Each method creates a dialog fragment, sets its message and callbacks, and shows it on the given
 * FragmentManager under a fixed tag.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c

import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs.AdvAlertDialog
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs.AlertDialog
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs.HistoryDialog
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs.LoadingDialog

/** Shows the app's dialogs: a message (ok), a question (ok / cancel), loading, history. */
class Miner {

    fun showMessage(fm: FragmentManager, message: String, onOk: () -> Unit) {
        val dialog = AlertDialog()
        dialog.message = message
        dialog.onOk = onOk
        dialog.show(fm, "message")
    }

    /**
     * Passing two callbacks selects the AdvAlertDialog overload. It uses the same "message" tag as
     * the one-button form.
     */
    fun showMessage(fm: FragmentManager, message: String, onOk: () -> Unit, onCancel: () -> Unit) {
        val dialog = AdvAlertDialog()
        dialog.message = message
        dialog.onOk = onOk
        dialog.onCancel = onCancel
        dialog.show(fm, "message")
    }

    /**
     * Returns the dialog so the caller can dismiss it when its work finishes. Nothing in this
     * class dismisses it.
     */
    fun showLoading(fm: FragmentManager): DialogFragment {
        val dialog = LoadingDialog()
        dialog.show(fm, "loading")
        return dialog
    }

    fun showHistory(fm: FragmentManager) {
        HistoryDialog().show(fm, "history")
    }
}
