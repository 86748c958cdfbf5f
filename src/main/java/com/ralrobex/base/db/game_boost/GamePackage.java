package com.ralrobex.base.db.game_boost;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

@Entity(tableName = "game_package", indices = {@Index(value = "package_name", unique = true)})
public class GamePackage {

    // A uid of 0 means the row is not stored yet; the insert binds it through nullif, so SQLite
    // assigns the next key.
    @PrimaryKey(autoGenerate = true)
    private int uid;

    @ColumnInfo(name = "package_name")
    private String packageName;

    public GamePackage(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getUid() {
        return uid;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
