package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs

import android.content.Intent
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
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.entity.Pool
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.MainActivity
import javax.inject.Inject

/** Log in: the server checks the password; the account and the pools it joined are stored, then MainActivity. */
class LoginDialog : DialogFragment() {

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
                .injectLoginDialog(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_login, container, false)
        ButterKnife.bind(this, view)
        username = view.findViewById(R.id.username)
        password = view.findViewById(R.id.password)
        return view
    }

    fun login() {
        val fm = requireFragmentManager()
        val activity = requireActivity()
        ServerApi(activity).login(username.text.toString(), password.text.toString(), { account ->
            account.saveTo(userRepository, AppUtils.getAndroidId(activity))
            account.pools.forEach { poolDatabase.getPoolDao().insert(Pool(it)) }
            dismiss()
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        }, {
            sessionManager.showMessage(fm, it) {}
        })
    }

    fun cancel() {
        dismiss()
    }
}
