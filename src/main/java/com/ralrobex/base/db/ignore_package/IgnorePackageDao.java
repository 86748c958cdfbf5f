/*
 * Room data-access interface for the package table: find one row by package name (null when
 * absent), insert several rows at once, delete one row, and list every row.
 */
package com.ralrobex.base.db.ignore_package;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.ralrobex.base.db.BaseDao;

import java.util.List;

@Dao public interface IgnorePackageDao extends BaseDao {
  @Query("SELECT * FROM package WHERE package_name = :packageName") IgnoredPackage findByPackageName(String packageName);

  @Insert
  void insertAll(IgnoredPackage... ignoredPackage);

  @Delete
  void delete(IgnoredPackage ignoredPackage);

  @Query("SELECT * FROM package") List<IgnoredPackage> getAll();
}
