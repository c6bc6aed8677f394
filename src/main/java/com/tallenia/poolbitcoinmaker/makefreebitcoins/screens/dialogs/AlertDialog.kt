/*
 * Shows message with one button that dismisses the dialog and then runs onOk. message is read once
 * in onCreateView, so it must be set before the dialog is shown. Unlike AdvAlertDialog.ok, ok here
 * takes no View.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.ButterKnife
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R

/** The message dialog (Miner.showMessage): the text and one ok button. */
class AlertDialog : DialogFragment() {

    var message = ""
    var onOk: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_alert, container, false)
        ButterKnife.bind(this, view)
        view.findViewById<TextView>(R.id.message).text = message
        return view
    }

    /**
     * The dialog is already dismissing when onOk runs, so the callback can open another dialog on
     * the same manager.
     */
    fun ok() {
        dismiss()
        onOk()
    }
}
