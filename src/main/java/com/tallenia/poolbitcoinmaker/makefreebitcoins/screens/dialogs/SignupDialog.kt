package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import butterknife.ButterKnife
import com.tallenia.poolbitcoinmaker.makefreebitcoins.AppUtils
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.a.ContextModule
import com.tallenia.poolbitcoinmaker.makefreebitcoins.a.DaggerAppComponent
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.MyApplication
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Miner
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ServerApi
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Wallet
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.database.PoolDatabase
import javax.inject.Inject

/** Sign up: the server creates the account; what it returns is stored, then PromocodeDialog opens. */
class SignupDialog : DialogFragment() {

    @Inject
    lateinit var wallet: Wallet

    @Inject
    lateinit var userRepository: ClaimRepository

    @Inject
    lateinit var poolRepository: AppSettings

    @Inject
    lateinit var sessionManager: Miner

    @Inject
    lateinit var poolDatabase: PoolDatabase

    private lateinit var username: EditText
    private lateinit var password: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerAppComponent.builder()
                .contextModule(ContextModule(requireContext()))
                .appModule((requireActivity().application as MyApplication).mainModule)
                .build()
                .injectSignupDialog(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_signup, container, false)
        ButterKnife.bind(this, view)
        username = view.findViewById(R.id.username)
        password = view.findViewById(R.id.password)
        return view
    }

    // Empty fields and taken names are refused by the server, whose message is shown.
    fun login() {
        val fm = requireFragmentManager()
        val deviceId = AppUtils.getAndroidId(requireContext())
        ServerApi(requireContext()).signup(username.text.toString(), password.text.toString(), deviceId, { account ->
            account.saveTo(userRepository, deviceId)
            dismiss()
            PromocodeDialog().show(fm, "promocode")
        }, {
            sessionManager.showMessage(fm, it) {}
        })
    }

    fun cancel() {
        dismiss()
    }
}
