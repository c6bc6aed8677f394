package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.a.AppComponent
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ServerApi
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.MainActivity

/** Another user's invite code: the server records its use, the user gets 2000 Satoshi; skip goes on to MainActivity. */
class PromocodeDialog : AccountDialog(R.layout.dialog_promocode) {

    private lateinit var code: EditText

    override fun inject(component: AppComponent) {
        component.injectPromocodeDialog(this)
    }

    override fun findInputs(view: View) {
        code = view.findViewById(R.id.code)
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
