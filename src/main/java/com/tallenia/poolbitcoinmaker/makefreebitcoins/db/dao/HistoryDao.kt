/*
 * Room access to the history table: insert adds one row, and Room generates its key while id is 0;
 * getAll returns all rows in no set order.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.entity.History

@Dao
interface HistoryDao {

    @Insert
    fun insert(history: History)

    @Query("SELECT * FROM history")
    fun getAll(): List<History>
}
