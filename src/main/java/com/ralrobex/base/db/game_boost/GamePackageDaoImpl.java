/*
 * Implements GamePackageDao over a RoomDatabase using fixed SQL strings. Writes go through two
 * adapters built once in the constructor, and each write runs in its own transaction. Reads take a
 * pooled RoomSQLiteQuery, run it through DBUtil.query and map cursor rows to GamePackage by column
 * name. Every method first asserts it is not inside a suspending transaction.
 */
package com.ralrobex.base.db.game_boost;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class GamePackageDaoImpl implements GamePackageDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<GamePackage> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<GamePackage> deletionAdapter;

  public GamePackageDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<GamePackage>(database) {
      @Override
      public String createQuery() {
        // OR ABORT makes a duplicate package_name fail on the unique index. nullif(?, 0) turns a
        // uid of 0 into NULL so AUTOINCREMENT assigns it; for example, uid 0 gets the next id,
        // while uid 7 is stored as 7.
        return "INSERT OR ABORT INTO `game_package` (`uid`,`package_name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GamePackage value) {
        stmt.bindLong(1, value.getUid());
        // A null name is bound as SQL NULL, and SQLite's unique index still accepts several NULL
        // rows.
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<GamePackage>(database) {
      @Override
      public String createQuery() {
        // Deletes by key only; a uid of 0 matches no row stored through insertAll, since nullif
        // never stores 0.
        return "DELETE FROM `game_package` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GamePackage value) {
        stmt.bindLong(1, value.getUid());
      }
    };
  }

  @Override
  public GamePackage findByPackageName(String packageName) {
    final String _sql = "SELECT * FROM game_package WHERE package_name = ?";
    // Takes a statement from Room's pool, sized for one argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and package_name = NULL is never true in SQL, so the method
    // returns null even if a row has a null name.
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    database.assertNotSuspendingTransaction();
    final RoomDatabase db = database;
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column indexes are looked up by name once; a missing column throws before any row is read.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final GamePackage _result;
      // Only the first row is read; the unique index allows at most one non-null match.
      if(_cursor.moveToFirst()) {
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        // GamePackage has only a name constructor, so uid is set afterwards.
        _result = new GamePackage(_tmpPackageName);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and release() runs on the statement even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(GamePackage gamePackage) {
    database.assertNotSuspendingTransaction();
    // The deletion runs in its own transaction; if handle() throws, setTransactionSuccessful is
    // skipped and endTransaction rolls it back.
    database.beginTransaction();
    try {
      deletionAdapter.handle(gamePackage);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insertAll(GamePackage... gamePackages) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All rows are inserted in one pass between beginTransaction() and setTransactionSuccessful(); a duplicate throws before that is
      // reached, while endTransaction() still runs.
      insertionAdapter.insert(gamePackages);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<GamePackage> getAll() {
    final String _sql = "SELECT * FROM game_package";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<GamePackage> _result = new ArrayList<GamePackage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final GamePackage _item = new GamePackage(_tmpPackageName);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
