/*
 * Dagger component built from ContextModule and AppModule; each inject method fills the @Inject
 * fields of one kind of object: the application, the base activity, four dialogs and the claim
 * service.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.a

import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.MyApplication
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.services.ClaimService
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.BaseActivity
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs.HistoryDialog
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs.LoginDialog
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs.PromocodeDialog
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs.SignupDialog

import dagger.Component

@Component(modules = [ContextModule::class, AppModule::class])
interface AppComponent {

    fun inject(app: MyApplication)

    /**
     * Injection targets BaseActivity, so only fields declared there are filled, even when a
     * subclass instance is passed.
     */
    fun injectScreen(screen: BaseActivity)

    fun injectLoginDialog(dialog: LoginDialog)

    fun injectPromocodeDialog(dialog: PromocodeDialog)

    fun injectHistoryDialog(dialog: HistoryDialog)

    fun injectSignupDialog(dialog: SignupDialog)

    fun injectClaimService(service: ClaimService)

}
