/*
 * Room database holding only the Pool table at schema version 1. Room generates the
 * implementation, and any change to Pool needs a higher version.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.db.database

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.dao.PoolDao
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.entity.Pool

@Database(entities = [Pool::class], version = 1)
abstract class PoolDatabase : RoomDatabase() {

    abstract fun getPoolDao(): PoolDao
}
