/*
 * Concrete HiddenNotificationDatabase that creates and validates the notification schema, builds
 * the SQLite open helper and hands out the DAO. createOpenHelper wraps a RoomOpenHelper delegate
 * whose hooks create the table on first open, check the stored schema and relay lifecycle events
 * to registered callbacks. The invalidation tracker watches notification. clearAllTables empties
 * the table, and getHiddenNotificationDao lazily creates one HiddenNotificationDaoImpl for all
 * callers.
 */
package com.ralrobex.base.db.hidden_notifications;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class HiddenNotificationDatabase_Impl extends HiddenNotificationDatabase {
  // Volatile so that a thread reading it without the lock sees a fully constructed DAO.
  private volatile HiddenNotificationDao hiddenNotificationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 and the two hash strings after the delegate must change together with the SQL in createAllTables
    // and the schema check in onValidateSchema, or an existing file fails validation.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // checked is INTEGER NOT NULL to hold the 0/1 boolean, while the three text columns allow
        // NULL; AUTOINCREMENT stops deleted keys from being reused.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `package_name` TEXT, `title` TEXT, `content` TEXT, `checked` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one identity row; its string must equal the first identity
        // string passed to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bef0f9adbed9b78d184d1695e0618243')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the notification table, then calls onDestructiveMigration on every callback.
        _db.execSQL("DROP TABLE IF EXISTS `notification`");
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
        HiddenNotificationDatabase_Impl.this.mDatabase = _db;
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected schema must mirror the CREATE statement in createAllTables: five columns, uid as primary
        // key, checked not null, and no indices.
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(5);
        // The arguments give name, type, not-null flag, primary-key position and default. For
        // example, uid is not-null at key position 1, while title is nullable at 0, outside the
        // key.
        _columnsNotification.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsNotification.put("package_name", new TableInfo.Column("package_name", "TEXT", false, 0, null, 1));
        _columnsNotification.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsNotification.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
        _columnsNotification.put("checked", new TableInfo.Column("checked", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(_db, "notification");
        // On a mismatch the failed result carries both the expected and found schema, and Room
        // then refuses to open the database with that message.
        if (!_infoNotification.equals(_existingNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "notification(com.ralrobex.base.db.hidden_notifications.HiddenNotification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bef0f9adbed9b78d184d1695e0618243", "9bdc381c9741392a760530ccffe6becd");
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
    // Only the notification table is tracked, with no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notification");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread because the delete, the checkpoint and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `notification`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction so the full WAL checkpoint sees the committed changes and copies
      // them into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while a caller's outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HiddenNotificationDao getHiddenNotificationDao() {
    // This is the unlocked fast path; the repeat null check inside synchronized stops two threads
    // from each creating a DAO.
    if (hiddenNotificationDao != null) {
      return hiddenNotificationDao;
    } else {
      synchronized(this) {
        if(hiddenNotificationDao == null) {
          hiddenNotificationDao = new HiddenNotificationDaoImpl(this);
        }
        return hiddenNotificationDao;
      }
    }
  }
}
