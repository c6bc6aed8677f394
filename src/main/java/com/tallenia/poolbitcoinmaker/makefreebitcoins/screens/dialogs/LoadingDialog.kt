package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R

/** Shown by Miner.showLoading while a server call runs; the caller dismisses it. */
class LoadingDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_loading, container, false)
}
