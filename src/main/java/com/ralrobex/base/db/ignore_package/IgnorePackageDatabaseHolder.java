/*
 * Singleton holder for one static IgnorePackageDatabase, which Room builds under the name
 * ignore_package; two synchronized getters create it on demand.
 */
package com.ralrobex.base.db.ignore_package;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public class IgnorePackageDatabaseHolder {
  private static final IgnorePackageDatabaseHolder INSTANCE  = new IgnorePackageDatabaseHolder();
  private static final String DATABASE_NAME = "ignore_package";
  private static IgnorePackageDatabase database;

  private IgnorePackageDatabaseHolder() {
  }

  public static IgnorePackageDatabaseHolder getInstance() {
    return INSTANCE;
  }

  public synchronized IgnorePackageDatabase getDatabase(Context context) {
    if (database == null || database.isOpen()) {
      database = Room.databaseBuilder(context, IgnorePackageDatabase.class, DATABASE_NAME).build();
    }
    return database;
  }

  public synchronized IgnorePackageDatabase getDatabaseWithCallback(Context context,
      RoomDatabase.Callback callback) {
    // The callback is attached only when no database exists yet; if one was already built, that
    // one is returned without the callback.
    if (database == null) {
      database = Room.databaseBuilder(context, IgnorePackageDatabase.class, DATABASE_NAME).addCallback(callback).build();
    }
    return database;
  }
}
