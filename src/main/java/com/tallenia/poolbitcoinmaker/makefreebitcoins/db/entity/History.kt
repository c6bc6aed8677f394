package com.tallenia.poolbitcoinmaker.makefreebitcoins.db.entity

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/** One withdrawal: its date, amount and destination wallet. */
@Entity
class History(val date: String, val amount: Int, val dest: String) {

    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
