/*
 * Concrete GamePackageDatabase that creates and checks the game_package schema, builds the SQLite
 * open helper and hands out the DAO. createOpenHelper wraps a RoomOpenHelper delegate whose hooks
 * create tables on first open, validate the stored schema and relay lifecycle events to registered
 * callbacks. The invalidation tracker watches game_package so observers learn of writes.
 * clearAllTables empties the table, and getGamePackageDao lazily builds one GamePackageDaoImpl
 * that all callers share.
 */
package com.ralrobex.base.db.game_boost;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GamePackageDatabase_Impl extends GamePackageDatabase {
  // Volatile so that the unlocked read in getGamePackageDao sees a fully built DAO published by
  // another thread.
  private volatile GamePackageDao gamePackageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 and the two hash strings after the delegate must change together with the SQL in createAllTables
    // and the schema check in onValidateSchema; otherwise opening an existing file fails validation.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT keeps keys from being reused after deletes; package_name may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `game_package` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_game_package_package_name` ON `game_package` (`package_name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single identity row; its string must equal the first identity
        // string passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd671f8958926072b8ca73388cfaa29f5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only game_package, then calls onDestructiveMigration on every callback; room_master_table is left in
        // place.
        _db.execSQL("DROP TABLE IF EXISTS `game_package`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase and the invalidation tracker are set before user callbacks run, so a callback
        // that queries finds the database ready.
        GamePackageDatabase_Impl.this.mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes full-text sync triggers before any migration; this schema declares no FTS
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected schema must mirror the CREATE statements in createAllTables exactly: column types,
        // not-null flags, primary key position and the unique index.
        final HashMap<String, TableInfo.Column> _columnsGamePackage = new HashMap<String, TableInfo.Column>(2);
        // The arguments give name, type, not-null flag, primary-key position and default. For
        // example, uid is not-null at key position 1, while package_name is nullable with 0, which
        // puts it outside the key.
        _columnsGamePackage.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsGamePackage.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGamePackage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGamePackage = new HashSet<TableInfo.Index>(1);
        _indicesGamePackage.add(new TableInfo.Index("index_game_package_package_name", true, Arrays.asList("package_name")));
        final TableInfo _infoGamePackage = new TableInfo("game_package", _columnsGamePackage, _foreignKeysGamePackage, _indicesGamePackage);
        final TableInfo _existingGamePackage = TableInfo.read(_db, "game_package");
        // Any mismatch returns a failed result whose message lists the expected and found schema,
        // and Room then refuses to open the database.
        if (!_infoGamePackage.equals(_existingGamePackage)) {
          return new RoomOpenHelper.ValidationResult(false, "game_package(com.ralrobex.base.db.game_boost.GamePackage).\n"
                  + " Expected:\n" + _infoGamePackage + "\n"
                  + " Found:\n" + _existingGamePackage);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d671f8958926072b8ca73388cfaa29f5", "94fd318d2569ccd98d0e7d0e9831d474");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only game_package is tracked, so writes to it notify observers; there are no shadow tables
    // or views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "game_package");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the work below can rewrite the whole file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `game_package`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint flushes pending pages into the main
      // file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public GamePackageDao getGamePackageDao() {
    // This is the fast path without locking; the second null check under the lock stops two
    // threads from each creating a DAO.
    if (gamePackageDao != null) {
      return gamePackageDao;
    } else {
      synchronized(this) {
        if(gamePackageDao == null) {
          gamePackageDao = new GamePackageDaoImpl(this);
        }
        return gamePackageDao;
      }
    }
  }
}
