package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import butterknife.ButterKnife
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.a.ContextModule
import com.tallenia.poolbitcoinmaker.makefreebitcoins.a.DaggerAppComponent
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.MyApplication
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Miner
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ServerApi
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Wallet
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.MainActivity
import javax.inject.Inject

/** Another user's invite code: the server records its use, the user gets 2000 Satoshi; skip goes on to MainActivity. */
class PromocodeDialog : DialogFragment() {

    @Inject
    lateinit var wallet: Wallet

    @Inject
    lateinit var userRepository: ClaimRepository

    @Inject
    lateinit var poolRepository: AppSettings

    @Inject
    lateinit var sessionManager: Miner

    private lateinit var code: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerAppComponent.builder()
                .contextModule(ContextModule(requireContext()))
                .appModule((requireActivity().application as MyApplication).mainModule)
                .build()
                .injectPromocodeDialog(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_promocode, container, false)
        ButterKnife.bind(this, view)
        code = view.findViewById(R.id.code)
        return view
    }

    // An empty or unknown code is refused by the server, whose message is shown.
    fun invite() {
        val fm = requireFragmentManager()
        val activity = requireActivity()
        ServerApi(activity).useInviteCode(userRepository.get(ClaimRepository.usernameKey(), ""), code.text.toString(), {
            poolRepository.addCoins(2000)
            openMain(activity)
        }, {
            sessionManager.showMessage(fm, it) {}
        })
    }

    fun skip() {
        openMain(requireActivity())
    }

    private fun openMain(activity: Activity) {
        dismiss()
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }
}
