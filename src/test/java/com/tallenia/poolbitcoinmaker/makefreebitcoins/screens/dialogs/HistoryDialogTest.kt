/*
 * Checks MainActivity's history button. With no stored rows, the HistoryDialog shows its
 * no-history text, and its close button removes it. After two rows are inserted into the history
 * database, the dialog hides that text and lists both rows, with the first inserted row first.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.entity.History
import com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HistoryDialogTest {

    @Test
    fun historyListsStoredRowsOrSaysThereAreNone() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        fun click(view: View) {
            view.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Lists the HistoryDialog fragments currently added to the activity, so both showing and
        // dismissing can be checked.
        fun shown() = main.supportFragmentManager.fragments.filterIsInstance<HistoryDialog>()

        click(main.findViewById(R.id.history))
        // single() also asserts that exactly one dialog opened.
        val empty = shown().single()
        assertEquals(View.VISIBLE, empty.noHistoryText.visibility)
        click(empty.dialog!!.findViewById(R.id.close))
        assertTrue(shown().isEmpty())

        // The rows go straight into the same database the dialog reads from when it opens.
        main.historyDatabase.getHistoryDao().insert(History("01.02.2018", 5000, "1BoatSLRHtKNngkdXEeobR76b53LETtpyT"))
        main.historyDatabase.getHistoryDao().insert(History("03.02.2018", 7000, "3J98t1WpEZ73CNmQviecrnyiWrnqRhWNLy"))
        click(main.findViewById(R.id.history))
        val listed = shown().single()
        assertEquals(View.GONE, listed.noHistoryText.visibility)
        // Both rows are laid out, and child 0 shows the destination of the first inserted row.
        assertEquals(2, listed.recycler.childCount)
        assertEquals("1BoatSLRHtKNngkdXEeobR76b53LETtpyT",
                listed.recycler.getChildAt(0).findViewById<TextView>(R.id.historyDest).text.toString())
    }
}
