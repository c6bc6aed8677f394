/*
 * Room database implementation for the single Pool table at schema version 1. createOpenHelper()
 * wires a RoomOpenHelper whose delegate creates or drops the table, runs registered callbacks on
 * create and open, and compares an existing table with the expected column layout. The identity
 * hash stored in room_master_table and the one passed to RoomOpenHelper are the same literal.
 * getPoolDao() builds the PoolDao once, on first use, and returns that instance afterwards.
 */
package com.tallenia.poolbitcoinmaker.makefreebitcoins.db.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.dao.PoolDao;
import com.tallenia.poolbitcoinmaker.makefreebitcoins.db.dao.PoolDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked"})
public class PoolDatabase_Impl extends PoolDatabase {
  // volatile lets the unlocked fast path in getPoolDao() safely see a DAO created by another
  // thread.
  private volatile PoolDao _poolDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 1. The hash passed at the end must stay identical to the one that createAllTables() writes
    // into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column types and NOT NULL flags must match the expected TableInfo in validateMigration(), or that
        // check throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Pool` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `poolid` TEXT NOT NULL)");
        // room_master_table keeps one row under a fixed id; INSERT OR REPLACE rewrites that row
        // rather than adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6c450ad730a61127518bed0f1a592b1d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Removes only Pool; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `Pool`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // When mCallbacks is null no callbacks run; otherwise each entry is called in list order.
        if (PoolDatabase_Impl.this.mCallbacks != null) {
          final int _size = PoolDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            PoolDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened database in mDatabase first, then calls internalInitInvalidationTracker(_db),
        // then runs each callback in mCallbacks.
        PoolDatabase_Impl.this.mDatabase = _db;
        PoolDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (PoolDatabase_Impl.this.mCallbacks != null) {
          final int _size = PoolDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            PoolDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape: two NOT NULL columns, id at primary-key position 1 and poolid at 0,
        // meaning not in the key; no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsPool = new HashMap<String, TableInfo.Column>(2);
        _columnsPool.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPool.put("poolid", new TableInfo.Column("poolid", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPool = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPool = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPool = new TableInfo("Pool", _columnsPool, _foreignKeysPool, _indicesPool);
        // Reads the table as it exists now; if its TableInfo differs in any way from the expected
        // one, the check throws with both descriptions in the message.
        final TableInfo _existingPool = TableInfo.read(_db, "Pool");
        if (! _infoPool.equals(_existingPool)) {
          throw new IllegalStateException("Migration didn't properly handle Pool(com.tallenia.poolbitcoinmaker.makefreebitcoins.db.entity.Pool).\n"
                  + " Expected:\n" + _infoPool + "\n"
                  + " Found:\n" + _existingPool);
        }
      }
    }, "6c450ad730a61127518bed0f1a592b1d");
    // Name comes from the configuration and RoomOpenHelper is set as the callback, so open and
    // create events are routed to the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the Pool table is watched for changes.
    return new InvalidationTracker(this, "Pool");
  }

  @Override
  public PoolDao getPoolDao() {
    // Double-checked locking: the common case returns without locking, and the repeated check
    // under synchronized(this) ensures only one PoolDao_Impl is ever built.
    if (_poolDao != null) {
      return _poolDao;
    } else {
      synchronized(this) {
        if(_poolDao == null) {
          _poolDao = new PoolDao_Impl(this);
        }
        return _poolDao;
      }
    }
  }
}
