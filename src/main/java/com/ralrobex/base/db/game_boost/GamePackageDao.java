/*
 * Room DAO contract for game_package: list all rows, batch insert, look up one row by package
 * name, and delete by key.
 */
package com.ralrobex.base.db.game_boost;

import com.ralrobex.base.db.BaseDao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface GamePackageDao extends BaseDao {

    @Query("SELECT * FROM game_package")
    List<GamePackage> getAll();

    @Insert
    void insertAll(GamePackage... gamePackages);

    /**
     * Returns null when no row matches.
     */
    @Query("SELECT * FROM game_package WHERE package_name = :packageName")
    GamePackage findByPackageName(String packageName);

    @Delete
    void delete(GamePackage gamePackage);

}
