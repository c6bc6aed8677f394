/*
 * Builds its own Dagger component in onCreateView and injects itself, then reads every History row
 * from historyDatabase, the table that RedeemActivity adds to after each withdrawal. The rows are
 * loaded once per view creation, on the calling thread, and handed to a HistoryAdapter that never
 * changes them. A withdrawal made while the dialog is open therefore appears only when the dialog
 * is shown again. recycler and noHistoryText get their values from ButterKnife.bind, so they are
 * read only after that call.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.screens.dialogs

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.ButterKnife
import com.tallenia.poolbitcoinmaker.makefreebitcoins.R
import com.tallenia.poolbitcoinmaker.makefreebitcoins.a.ContextModule
import com.tallenia.poolbitcoinmaker.makefreebitcoins.a.DaggerAppComponent
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.MyApplication
import com.tallenia.poolbitcoinmaker.makefreebitcoins.core.c.HistoryRepository
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.database.HistoryDatabase
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.entity.History

/**
 * Lists the stored withdrawals (date, amount, wallet), or noHistoryText when there are none.
 */
class HistoryDialog : DialogFragment() {

    lateinit var historyDatabase: HistoryDatabase
    lateinit var historyRepository: HistoryRepository

    /**
     * No code here assigns these two fields; they are filled by ButterKnife.bind.
     */
    lateinit var recycler: RecyclerView
    lateinit var noHistoryText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // activity!! throws when the fragment is detached; onCreateView runs only while it is
        // attached.
        DaggerAppComponent.builder()
                .contextModule(ContextModule(activity!!))
                .appModule((activity!!.application as MyApplication).mainModule)
                .build()
                .injectHistoryDialog(this)

        val view = inflater.inflate(R.layout.dialog_history, container, false)
        ButterKnife.bind(this, view)

        val rows = historyDatabase.getHistoryDao().getAll()
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = HistoryAdapter(rows)
        // With no rows the recycler stays in place but empty, and noHistoryText is made visible in
        // its place.
        noHistoryText.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        return view
    }

    /**
     * The View parameter is not read.
     */
    fun okClick(v: View) {
        dismiss()
    }

    /**
     * Holds the fixed list passed in, so getItemCount and positions map straight onto rows
     * indices.
     */
    class HistoryAdapter(private val rows: List<History>) : RecyclerView.Adapter<HistoryAdapter.Holder>() {

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val date: TextView = view.findViewById(R.id.historyDate)
            val amount: TextView = view.findViewById(R.id.historyAmount)
            val dest: TextView = view.findViewById(R.id.historyDest)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.date.text = rows[position].date
            // The amount is shown as a bare number, with no unit.
            holder.amount.text = rows[position].amount.toString()
            holder.dest.text = rows[position].dest
        }

        override fun getItemCount() = rows.size
    }
}
