/*
 * Room data access object for the History table, built around one RoomDatabase. The constructor
 * prepares statement adapters for insert, delete-by-id, update and clearing the table; each
 * adapter binds a History's id, date, amount and dest to the placeholders by position. insert()
 * runs its adapter inside a transaction, and getAll() reads every row through a cursor into new
 * History objects.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.entity.History;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked"})
public class HistoryDao_Impl implements HistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<History> __insertionAdapterOfHistory;

  private final EntityDeletionOrUpdateAdapter<History> __deletionAdapterOfHistory;

  private final EntityDeletionOrUpdateAdapter<History> __updateAdapterOfHistory;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public HistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistory = new EntityInsertionAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a History whose id is still 0 gets a fresh
        // AUTOINCREMENT key from SQLite; a nonzero id such as 7 is inserted as given and aborts
        // the statement if row 7 already exists.
        return "INSERT OR ABORT INTO `History`(`id`,`date`,`amount`,`dest`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        stmt.bindLong(1, value.getId());
        // A null date or dest is bound as SQL NULL; the table declares both columns NOT NULL, so
        // such a row makes the insert fail under OR ABORT.
        if (value.getDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDate());
        }
        stmt.bindLong(3, value.getAmount());
        if (value.getDest() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDest());
        }
      }
    };
    this.__deletionAdapterOfHistory = new EntityDeletionOrUpdateAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key matters for deletion; the other fields of the passed History are
        // ignored.
        return "DELETE FROM `History` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfHistory = new EntityDeletionOrUpdateAdapter<History>(__db) {
      @Override
      public String createQuery() {
        // Parameter 5 is the WHERE id, bound from the same getId() as parameter 1, so the row is
        // matched and rewritten under its own key.
        return "UPDATE OR ABORT `History` SET `id` = ?,`date` = ?,`amount` = ?,`dest` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, History value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getDate());
        stmt.bindLong(3, value.getAmount());
        stmt.bindString(4, value.getDest());
        stmt.bindLong(5, value.getId());
      }
    };
    // One compiled DELETE reused across calls; it removes every row of the table in one statement.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM history";
        return _query;
      }
    };
  }

  @Override
  public void insert(History history) {
    // endTransaction() sits in finally, so it runs even when the insert throws. setTransactionSuccessful() is reached only after a
    // successful insert.
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistory.insert(history);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<History> getAll() {
    final String _sql = "SELECT * FROM history";
    // The query has no bind arguments, hence 0; the statement comes from Room's pool and is given
    // back by release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // if a column is missing from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
      final int _cursorIndexOfDest = _cursor.getColumnIndexOrThrow("dest");
      // Sized from the row count up front; an empty table yields an empty list, never null.
      final List<History> _result = new ArrayList<History>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final History _item;
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final int _tmpAmnt;
        _tmpAmnt = _cursor.getInt(_cursorIndexOfAmount);
        final String _tmpDest;
        _tmpDest = _cursor.getString(_cursorIndexOfDest);
        // The History constructor takes only date, amount and dest, so the row id has to be
        // applied afterwards with setId().
        _item = new History(_tmpDate,_tmpAmnt,_tmpDest);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
