/*
 * Sends username and password through a new ServerApi. On success it saves the account into
 * userRepository with the device's Android id, inserts one Pool row per pool the account lists,
 * dismisses, starts MainActivity and finishes the host activity. On failure it shows the server's
 * text through sessionManager with a no-op callback, and the dialog stays open for another try.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.tallenia.poolbitcoinmaker.makefreebitcoins.AppUtils
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.a.AppComponent
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ServerApi
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.database.PoolDatabase
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.entity.Pool
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.MainActivity
import javax.inject.Inject

/** Log in: the server checks the password; the account and the pools it joined are stored, then MainActivity. */
class LoginDialog : AccountDialog(R.layout.dialog_login) {

    @Inject
    lateinit var poolDatabase: PoolDatabase

    private lateinit var username: EditText
    private lateinit var password: EditText

    override fun inject(component: AppComponent) {
        component.injectLoginDialog(this)
    }

    override fun findInputs(view: View) {
        username = view.findViewById(R.id.username)
        password = view.findViewById(R.id.password)
    }

    fun login() {
        // Both are taken before the request; inside the callbacks requireFragmentManager and
        // requireActivity would throw if the dialog had been detached meanwhile.
        val fm = requireFragmentManager()
        val activity = requireActivity()
        ServerApi(activity).login(username.text.toString(), password.text.toString(), { account ->
            account.saveTo(userRepository, AppUtils.getAndroidId(activity))
            account.pools.forEach { poolDatabase.getPoolDao().insert(Pool(it)) }
            dismiss()
            activity.startActivity(Intent(activity, MainActivity::class.java))
            // Finishing the host after the start keeps back from returning to the account screen.
            activity.finish()
        }, {
            sessionManager.showMessage(fm, it) {}
        })
    }

    fun cancel() {
        dismiss()
    }
}
