/*
 * Implements the package-table DAO on a RoomDatabase with prepared SQL. The constructor builds one
 * insertion adapter and one deletion adapter, which bind an IgnoredPackage's fields into
 * statements. insertAll and delete run these adapters inside a transaction. The two queries bind
 * their arguments, read rows by column name, and rebuild objects with the one-argument constructor
 * plus setters. They release the cursor and the statement in a finally block.
 */
package com.ralrobex.base.db.ignore_package;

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

@SuppressWarnings({ "unchecked", "deprecation" })
public final class IgnorePackageDaoImpl implements IgnorePackageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IgnoredPackage> __insertionAdapterOfIgnoredPackage;

  private final EntityDeletionOrUpdateAdapter<IgnoredPackage> __deletionAdapterOfIgnoredPackage;

  public IgnorePackageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIgnoredPackage = new EntityInsertionAdapter<IgnoredPackage>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a uid of 0, the value of an object never saved, into NULL so SQLite
        // assigns the next autoincrement key. OR ABORT makes a row whose package_name already
        // exists fail with an error.
        return "INSERT OR ABORT INTO `package` (`uid`,`package_name`,`add`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IgnoredPackage value) {
        stmt.bindLong(1, value.getUid());
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        final int _tmp;
        // added is stored as an integer, true as 1 and false as 0; reads treat any non-zero value
        // as true.
        _tmp = value.isAdded() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    this.__deletionAdapterOfIgnoredPackage = new EntityDeletionOrUpdateAdapter<IgnoredPackage>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by uid alone, so an object built from a name but never loaded (uid 0)
        // deletes nothing.
        return "DELETE FROM `package` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IgnoredPackage value) {
        stmt.bindLong(1, value.getUid());
      }
    };
  }

  @Override
  public IgnoredPackage findByPackageName(String packageName) {
    final String _sql = "SELECT * FROM package WHERE package_name = ?";
    // Acquires a statement sized for one argument; release() in the finally block hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter; a missing
      // column throws.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "add");
      final IgnoredPackage _result;
      // Only the first row is read, because the unique index on package_name allows at most one
      // match; no row gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpColumn_PACKAGE_NAME;
        _tmpColumn_PACKAGE_NAME = _cursor.getString(_cursorIndexOfPackageName);
        _result = new IgnoredPackage(_tmpColumn_PACKAGE_NAME);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _result.setUid(_tmpUid);
        final boolean _tmpAdded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAdded);
        _tmpAdded = _tmp != 0;
        _result.setAdded(_tmpAdded);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertAll(IgnoredPackage... ignoredPackage) {
    __db.assertNotSuspendingTransaction();
    // All objects go in one transaction. If any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back the whole batch. For example, with three objects where the
    // third repeats a stored name, the table is left unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfIgnoredPackage.insert(ignoredPackage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(IgnoredPackage ignoredPackage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfIgnoredPackage.handle(ignoredPackage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<IgnoredPackage> getAll() {
    final String _sql = "SELECT * FROM package";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "add");
      // The list is presized to the row count; an empty table gives an empty list, never null.
      final List<IgnoredPackage> _result = new ArrayList<IgnoredPackage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final IgnoredPackage _item;
        final String _tmpColumn_PACKAGE_NAME;
        _tmpColumn_PACKAGE_NAME = _cursor.getString(_cursorIndexOfPackageName);
        _item = new IgnoredPackage(_tmpColumn_PACKAGE_NAME);
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final boolean _tmpAdded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfAdded);
        _tmpAdded = _tmp != 0;
        _item.setAdded(_tmpAdded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
