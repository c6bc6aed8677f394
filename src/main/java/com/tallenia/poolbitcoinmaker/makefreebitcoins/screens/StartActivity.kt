/*
 * Chooses at launch between the signed-in path and the account screen by whether a username is
 * stored under ClaimRepository.usernameKey(). With a username it starts MainActivity and finishes
 * before any layout is set. Otherwise it shows activity_start and routes the two buttons to the
 * login and signup dialogs.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs.LoginDialog
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs.SignupDialog

/** The launcher: login and register, or straight on to MainActivity when a user is signed in. */
class StartActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (settings.get(ClaimRepository.usernameKey(), "").isNotEmpty()) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            // The return keeps setContentView and bindViews from running on an activity that is
            // already finishing.
            return
        }
        setContentView(R.layout.activity_start)
        bindViews()
    }

    fun control(v: View) {
        // Clicks from any view other than login and register do nothing.
        when (v.id) {
            R.id.login -> LoginDialog().show(supportFragmentManager, "login")
            R.id.register -> SignupDialog().show(supportFragmentManager, "signup")
        }
    }
}
