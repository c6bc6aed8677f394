package com.tallenia.poolbitcoinmaker.makefreebitcoins.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.entity.Pool;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked"})
public class PoolDao_Impl implements PoolDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Pool> __insertionAdapterOfPool;

  private final EntityDeletionOrUpdateAdapter<Pool> __deletionAdapterOfPool;

  private final EntityDeletionOrUpdateAdapter<Pool> __updateAdapterOfPool;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public PoolDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPool = new EntityInsertionAdapter<Pool>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL so SQLite assigns the next AUTOINCREMENT key; any
        // other id is used as given, and a clash with an existing row aborts the insert.
        return "INSERT OR ABORT INTO `Pool`(`id`,`poolid`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pool value) {
        stmt.bindLong(1, value.getId());
        // A null poolId is bound as SQL NULL, which the NOT NULL poolid column rejects, failing
        // the insert.
        if (value.getPoolId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPoolId());
        }
      }
    };
    this.__deletionAdapterOfPool = new EntityDeletionOrUpdateAdapter<Pool>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on the id alone; the poolid of the passed Pool plays no part.
        return "DELETE FROM `Pool` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pool value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPool = new EntityDeletionOrUpdateAdapter<Pool>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Pool` SET `id` = ?,`poolid` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pool value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getPoolId());
        // The third parameter is the WHERE id, taken from the same getId() as the first, so the
        // row keeps its key.
        stmt.bindLong(3, value.getId());
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Shared compiled statement that empties the whole table in one call.
        final String _query = "DELETE FROM pool";
        return _query;
      }
    };
  }

  @Override
  public void insert(Pool pool) {
    // endTransaction() sits in finally, so it runs even when the insert throws. setTransactionSuccessful() is reached only after the
    // insert succeeds.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPool.insert(pool);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Pool> getAll() {
    final String _sql = "SELECT * FROM pool";
    // No bind arguments, hence 0; release() in the finally block hands the pooled statement back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPoolId = _cursor.getColumnIndexOrThrow("poolid");
      // Capacity comes from the row count; an empty table gives an empty list rather than null.
      final List<Pool> _result = new ArrayList<Pool>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Pool _item;
        final String _tmpPoolId;
        _tmpPoolId = _cursor.getString(_cursorIndexOfPoolId);
        // Pool's constructor takes only the pool id, so the row id is set separately right after.
        _item = new Pool(_tmpPoolId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether or not reading a row throws, so the cursor never stays open.
      _cursor.close();
      _statement.release();
    }
  }
}
