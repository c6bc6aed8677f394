/*
 * Room row that keeps a pool id in the poolid column; an id of 0 lets Room generate the key on
 * insert, and poolId() returns the field.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.db.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/** A pool the user has joined. */
@Entity
class Pool(@ColumnInfo(name = "poolid") val poolId: String) {

    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    fun poolId(): String = poolId
}
