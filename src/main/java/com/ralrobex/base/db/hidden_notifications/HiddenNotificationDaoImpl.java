/*
 * Implements HiddenNotificationDao over a RoomDatabase. Inserts and deletes use adapters built
 * once in the constructor, and each runs in its own transaction. getAll reads every row through a
 * pooled statement and copies each column into a new HiddenNotification through its setters. Each
 * method first asserts it is not inside a suspending transaction.
 */
package com.ralrobex.base.db.hidden_notifications;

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

public final class HiddenNotificationDaoImpl implements HiddenNotificationDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<HiddenNotification> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<HiddenNotification> deletionAdapter;

  public HiddenNotificationDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<HiddenNotification>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns uid 0 into NULL so AUTOINCREMENT picks the key; for example, uid 0
        // gets the next id, while uid 12 is stored as 12. OR ABORT fails the statement on a key
        // clash.
        return "INSERT OR ABORT INTO `notification` (`uid`,`package_name`,`title`,`content`,`checked`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HiddenNotification value) {
        stmt.bindLong(1, value.getUid());
        // Each text field is bound as NULL when missing, since bindString does not accept null;
        // the three text columns are nullable.
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        final int _tmp;
        // SQLite has no boolean type, so checked is stored as 1 for true and 0 for false.
        _tmp = value.isChecked() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<HiddenNotification>(database) {
      @Override
      public String createQuery() {
        // Matches by uid alone, ignoring the other fields of the passed object; a uid of 0 matches
        // no row stored through insertAll.
        return "DELETE FROM `notification` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HiddenNotification value) {
        stmt.bindLong(1, value.getUid());
      }
    };
  }

  @Override
  public void insertAll(HiddenNotification... hiddenNotifications) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All rows are inserted in one pass between beginTransaction() and setTransactionSuccessful(); an exception skips the latter, while endTransaction()
      // still runs.
      insertionAdapter.insert(hiddenNotifications);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void delete(HiddenNotification hiddenNotification) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // If handle() throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // delete back.
      deletionAdapter.handle(hiddenNotification);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<HiddenNotification> getAll() {
    final String _sql = "SELECT * FROM notification";
    // Takes a pooled statement with no argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Each index is found by name once; a missing column throws before any row is read.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package_name");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "checked");
      // The list is presized to the row count; an empty table returns an empty list, never null.
      final List<HiddenNotification> _result = new ArrayList<HiddenNotification>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HiddenNotification _item;
        _item = new HiddenNotification();
        final int _tmpUid;
        _tmpUid = _cursor.getInt(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        final String _tmpPackageName;
        // getString returns null for a NULL cell, so missing text comes back as null.
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.setPackageName(_tmpPackageName);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final boolean _tmpChecked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfChecked);
        // Any non-zero value reads as true; for example, 1 gives true and 0 gives false.
        _tmpChecked = _tmp != 0;
        _item.setChecked(_tmpChecked);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and release() runs on the statement even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
