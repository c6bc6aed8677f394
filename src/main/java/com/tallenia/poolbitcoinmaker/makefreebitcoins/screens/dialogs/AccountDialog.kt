/*
 * Base for dialogs that need the shared account objects. In onCreate each subclass gets a new
 * Dagger component, built from the application's mainModule and a ContextModule, and passes it to
 * its own inject method, which fills the four fields here plus any of its own. onCreateView then
 * inflates the layout given to the constructor, binds it and hands the view to findInputs.
 * Injection runs in onCreate, before onCreateView, so the lateinit fields are set before any
 * button handler can run.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.tallenia.poolbitcoinmaker.makefreebitcoins.a.AppComponent
import com.tallenia.poolbitcoinmaker.makefreebitcoins.a.ContextModule
import com.tallenia.poolbitcoinmaker.makefreebitcoins.a.DaggerAppComponent
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.MyApplication
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.AppSettings
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.ClaimRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Miner
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.Wallet
import javax.inject.Inject

/** The login, signup and invite-code dialogs: four fields set by their *MembersInjector, the layout bound by ButterKnife. */
abstract class AccountDialog(private val layout: Int) : DialogFragment() {

    @Inject
    lateinit var wallet: Wallet

    @Inject
    lateinit var userRepository: ClaimRepository

    @Inject
    lateinit var poolRepository: AppSettings

    @Inject
    lateinit var sessionManager: Miner

    /** Calls the component's inject method for the concrete dialog. */
    protected abstract fun inject(component: AppComponent)

    /** Looks up the dialog's input fields in the bound view. */
    protected abstract fun findInputs(view: View)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireContext and requireActivity throw when the fragment is detached; onCreate runs
        // only after attach.
        inject(DaggerAppComponent.builder()
                .contextModule(ContextModule(requireContext()))
                .appModule((requireActivity().application as MyApplication).mainModule)
                .build())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layout, container, false)
        ButterKnife.bind(this, view)
        // The inflated view is passed in because the fragment's own view stays null until
        // onCreateView returns.
        findInputs(view)
        return view
    }
}
