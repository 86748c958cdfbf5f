package com.ralrobex.base.db.ignore_package;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "package",
    indices = { @Index(value = "package_name", unique = true) })
public class IgnoredPackage {

  //
  // Instance variables
  //

  @PrimaryKey(autoGenerate = true) private int uid;

  @ColumnInfo(name = "package_name") private String packageName;

  private boolean added;

  //
  // Constructor
  //

  public IgnoredPackage(String packageName) {
    this.packageName = packageName;
  }

  //
  // Getters / Setters
  //
  public String getPackageName() {
    return packageName;
  }

  public int getUid() {
    return uid;
  }

  public boolean isAdded() {
    return added;
  }

  public void setAdded(boolean added) {
    this.added = added;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  // uid stays 0 until it is set from a loaded row; an insert turns 0 into NULL so that SQLite
  // assigns the key.
  public void setUid(int uid) {
    this.uid = uid;
  }

  //
  // Convenience Constructor
  //

  @Ignore
  public IgnoredPackage(String packageName, boolean added) {
    this.packageName = packageName;
    this.added = added;
  }
}
