package com.tallenia.poolbitcoinmaker.makefreebitcoins

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import appserver.AppServer
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.StartActivity
import offerserver.OfferServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// README's start command (not part of the test run): starts the stubs/ servers, launches the launcher activity
// under Robolectric and prints the texts on its screen.
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        AppServer.start(8765)
        OfferServer.start(8766)
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("=== ${activity.javaClass.simpleName} shows:")
        show(activity.window.decorView)
    }

    private fun show(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("[${view.javaClass.simpleName}] ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i))
    }
}
