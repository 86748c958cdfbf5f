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
  private volatile GamePackageDao gamePackageDao;

  @Override
  protected SupportSQLiteOpenHelper h(DatabaseConfiguration configuration) {
    // Version 1 and the two hash strings after the delegate must change together with the SQL in a
    // and the schema check in g; otherwise opening an existing file fails validation.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void a(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `game_package` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT)");
        // The unique index makes a second row with the same package_name fail on insert; in
        // SQLite, rows with a null package_name are not constrained by it.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_game_package_package_name` ON `game_package` (`package_name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first string passed after the delegate below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd671f8958926072b8ca73388cfaa29f5')");
      }

      @Override
      public void b(SupportSQLiteDatabase _db) {
        // Drops only game_package, then calls b on every h_3 entry; room_master_table is left in
        // place.
        _db.execSQL("DROP TABLE IF EXISTS `game_package`");
        if (h_3 != null) {
          for (int _i = 0, _size = h_3.size(); _i < _size; _i++) {
            h_3.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(SupportSQLiteDatabase _db) {
        if (h_3 != null) {
          for (int _i = 0, _size = h_3.size(); _i < _size; _i++) {
            h_3.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(SupportSQLiteDatabase _db) {
        GamePackageDatabase_Impl.this.a = _db;
        s(_db);
        if (h_3 != null) {
          for (int _i = 0, _size = h_3.size(); _i < _size; _i++) {
            h_3.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(SupportSQLiteDatabase _db) {
      }

      @Override
      public void f(SupportSQLiteDatabase _db) {
        // Drops FTS sync triggers; this schema declares no FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult g(SupportSQLiteDatabase _db) {
        // The expected schema must mirror the CREATE statements in a exactly: column types,
        // not-null flags, primary key position and the unique index.
        final HashMap<String, TableInfo.Column> _columnsGamePackage = new HashMap<String, TableInfo.Column>(2);
        _columnsGamePackage.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsGamePackage.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGamePackage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGamePackage = new HashSet<TableInfo.Index>(1);
        _indicesGamePackage.add(new TableInfo.Index("index_game_package_package_name", true, Arrays.asList("package_name")));
        final TableInfo _infoGamePackage = new TableInfo("game_package", _columnsGamePackage, _foreignKeysGamePackage, _indicesGamePackage);
        final TableInfo _existingGamePackage = TableInfo.read(_db, "game_package");
        // Any difference, even a missing index, yields a failed result carrying both table
        // descriptions.
        if (!_infoGamePackage.equals(_existingGamePackage)) {
          return new RoomOpenHelper.ValidationResult(false, "game_package(com.ralrobex.base.db.game_boost.GamePackage).\n"
                  + " Expected:\n" + _infoGamePackage + "\n"
                  + " Found:\n" + _existingGamePackage);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d671f8958926072b8ca73388cfaa29f5", "94fd318d2569ccd98d0e7d0e9831d474");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.b)
            .name(configuration.c)
            .callback(_openCallback)
            .a();
    final SupportSQLiteOpenHelper _helper = configuration.a.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only game_package is tracked; a new table must also be listed here or it is not tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "game_package");
  }

  @Override
  public void d() {
    super.a();
    final SupportSQLiteDatabase _db = super.m().c();
    try {
      super.c();
      // Removes every row but keeps the AUTOINCREMENT counter, so uids assigned later continue
      // past the highest one used before.
      _db.execSQL("DELETE FROM `game_package`");
      super.A();
    } finally {
      super.i();
      // Runs in finally, so the checkpoint happens even if the delete throws; the cursor is closed
      // at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.B()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public GamePackageDao getGamePackageDao() {
    // Double-checked locking: the volatile field lets the unlocked read see a fully built DAO, and
    // the recheck under the lock keeps it to one instance.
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
