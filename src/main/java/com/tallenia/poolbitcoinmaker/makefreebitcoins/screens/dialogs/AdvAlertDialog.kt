/*
 * Shows message with two buttons, dismisses itself on either one and then runs onOk or onCancel.
 * message is read once in onCreateView, so callers set it and both callbacks before showing. They
 * are plain fields, not arguments, so a recreated instance starts again with an empty message and
 * no-op callbacks.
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

/** The confirm dialog (Miner.showMessage with onCancel): ok and cancel both reach ok(v). */
class AdvAlertDialog : DialogFragment() {

    var message = ""
    var onOk: () -> Unit = {}
    var onCancel: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_adv_alert, container, false)
        ButterKnife.bind(this, view)
        view.findViewById<TextView>(R.id.message).text = message
        return view
    }

    fun ok(v: View) {
        dismiss()
        // Any view other than R.id.ok counts as cancel.
        if (v.id == R.id.ok) onOk() else onCancel()
    }
}
