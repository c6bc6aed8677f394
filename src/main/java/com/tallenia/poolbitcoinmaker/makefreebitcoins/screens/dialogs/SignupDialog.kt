/*
 * Creates an account from username, password and the device's Android id. On success it saves the
 * server's answer under the same id, dismisses and shows PromocodeDialog on the same fragment
 * manager, so the host activity stays until that dialog moves on. On failure it shows the server's
 * text and keeps the form open. Unlike LoginDialog, it stores no pools here.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs

import android.view.View
import android.widget.EditText
import com.tallenia.poolbitcoinmaker.makefreebitcoins.AppUtils
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.a.AppComponent
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ServerApi
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.database.PoolDatabase
import javax.inject.Inject

/** Sign up: the server creates the account; what it returns is stored, then PromocodeDialog opens. */
class SignupDialog : AccountDialog(R.layout.dialog_signup) {

    @Inject
    lateinit var poolDatabase: PoolDatabase

    private lateinit var username: EditText
    private lateinit var password: EditText

    override fun inject(component: AppComponent) {
        component.injectSignupDialog(this)
    }

    override fun findInputs(view: View) {
        username = view.findViewById(R.id.username)
        password = view.findViewById(R.id.password)
    }

    // Empty fields and taken names are refused by the server, whose message is shown.
    fun login() {
        val fm = requireFragmentManager()
        // Read once, so the id sent to the server and the id saved locally are the same value.
        val deviceId = AppUtils.getAndroidId(requireContext())
        ServerApi(requireContext()).signup(username.text.toString(), password.text.toString(), deviceId, { account ->
            account.saveTo(userRepository, deviceId)
            dismiss()
            // fm was captured before dismiss, so the next dialog can still be shown on it.
            PromocodeDialog().show(fm, "promocode")
        }, {
            sessionManager.showMessage(fm, it) {}
        })
    }

    fun cancel() {
        dismiss()
    }
}
