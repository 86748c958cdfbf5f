/*
 * Room database at version 1 holding only GamePackage; getDao() forwards to getGamePackageDao() so
 * shared code reaches the DAO through the generic type.
 */
package com.ralrobex.base.db.game_boost;

import androidx.room.Database;

import com.ralrobex.base.db.CommonRoomDatabase;

@Database(entities = {GamePackage.class}, version = 1, exportSchema = false)
public abstract class GamePackageDatabase extends CommonRoomDatabase<GamePackageDao> {

    public abstract GamePackageDao getGamePackageDao();

    @Override
    public GamePackageDao getDao() {
        return getGamePackageDao();
    }

}
