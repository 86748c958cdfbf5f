/*
 * Room database declaration for the IgnoredPackage table at schema version 1; getDao exposes its
 * single DAO through the CommonRoomDatabase contract.
 */
package com.ralrobex.base.db.ignore_package;

import androidx.room.Database;

import com.ralrobex.base.db.CommonRoomDatabase;

@Database(entities = IgnoredPackage.class, version = 1, exportSchema = false)
public abstract class IgnorePackageDatabase extends CommonRoomDatabase<IgnorePackageDao> {
  public abstract IgnorePackageDao getIgnorePackageDao();

  @Override public IgnorePackageDao getDao() {
    return getIgnorePackageDao();
  }
}
