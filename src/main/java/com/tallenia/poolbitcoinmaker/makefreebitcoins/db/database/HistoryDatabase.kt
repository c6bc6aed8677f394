/*
 * Room database holding only the History table at schema version 1. Room generates the
 * implementation, and any change to the History entity needs a higher version.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.db.database

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.dao.HistoryDao
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.entity.History

@Database(entities = [History::class], version = 1)
abstract class HistoryDatabase : RoomDatabase() {

    abstract fun getHistoryDao(): HistoryDao
}
