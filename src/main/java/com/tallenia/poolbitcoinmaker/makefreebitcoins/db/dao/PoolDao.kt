/*
 * Room access to the pool table: insert adds a row even when the same poolid is already stored;
 * getAll returns all rows in no set order.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.db.dao

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.entity.Pool

@Dao
interface PoolDao {

    @Insert
    fun insert(pool: Pool)

    @Query("SELECT * FROM pool")
    fun getAll(): List<Pool>
}
