/*
 * Room database implementation for the single History table at schema version 1.
 * createOpenHelper() builds a RoomOpenHelper whose delegate creates or drops the table, runs
 * registered callbacks on create and open, and checks an existing table's shape against the
 * expected columns. The identity hash written into room_master_table and the one handed to
 * RoomOpenHelper are the same literal. The HistoryDao is created lazily on first request and
 * reused for the life of this database object.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.db.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.dao.HistoryDao;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.dao.HistoryDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked"})
public class HistoryDatabase_Impl extends HistoryDatabase {
  // volatile so the unlocked null check in getHistoryDao() sees a DAO that another thread fully
  // built and published.
  private volatile HistoryDao _historyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The hash passed at the end must stay identical to the one that createAllTables() writes
    // into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column types and NOT NULL flags here must match the expected TableInfo in validateMigration(), or
        // that check throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `History` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `amount` INTEGER NOT NULL, `dest` TEXT NOT NULL)");
        // room_master_table holds one row under a fixed id; INSERT OR REPLACE overwrites that row
        // on each call instead of adding a second one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3d4e8a54bad925f19d50957fc6028cdb\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only History; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `History`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // When mCallbacks is null no callbacks run; otherwise each entry is called in list order.
        if (HistoryDatabase_Impl.this.mCallbacks != null) {
          final int _size = HistoryDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            HistoryDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened database in mDatabase first, then calls internalInitInvalidationTracker(_db),
        // then runs each callback in mCallbacks.
        HistoryDatabase_Impl.this.mDatabase = _db;
        HistoryDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (HistoryDatabase_Impl.this.mCallbacks != null) {
          final int _size = HistoryDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            HistoryDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape: four columns, all NOT NULL, with id at primary-key position 1 and the
        // others at 0, meaning not part of the key; no foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(4);
        _columnsHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsHistory.put("date", new TableInfo.Column("date", "TEXT", true, 0));
        _columnsHistory.put("amount", new TableInfo.Column("amount", "INTEGER", true, 0));
        _columnsHistory.put("dest", new TableInfo.Column("dest", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistory = new TableInfo("History", _columnsHistory, _foreignKeysHistory, _indicesHistory);
        // Reads the table as it now exists; any difference from the expected TableInfo makes
        // equals fail, and the exception message carries both shapes for comparison.
        final TableInfo _existingHistory = TableInfo.read(_db, "History");
        if (! _infoHistory.equals(_existingHistory)) {
          throw new IllegalStateException("Migration didn't properly handle History(com.tallenia.poolbitcoinmaker.makefreebitcoins.db.entity.History).\n"
                  + " Expected:\n" + _infoHistory + "\n"
                  + " Found:\n" + _existingHistory);
        }
      }
    }, "3d4e8a54bad925f19d50957fc6028cdb");
    // The helper gets its name from the configuration and RoomOpenHelper as its callback, so the
    // database's lifecycle events reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the History table is registered, so only changes to it are tracked.
    return new InvalidationTracker(this, "History");
  }

  @Override
  public HistoryDao getHistoryDao() {
    // Double-checked locking: once the DAO exists the lock is skipped; inside synchronized(this)
    // the null check repeats, so two racing threads still create just one HistoryDao_Impl.
    if (_historyDao != null) {
      return _historyDao;
    } else {
      synchronized(this) {
        if(_historyDao == null) {
          _historyDao = new HistoryDao_Impl(this);
        }
        return _historyDao;
      }
    }
  }
}
