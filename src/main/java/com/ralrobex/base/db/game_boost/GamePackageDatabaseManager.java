package com.ralrobex.base.db.game_boost;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public class GamePackageDatabaseManager {
    /**
     * Passed to Room as the database file name, not used as a table name.
     */
    private static final String TABLE_NAME = "game_package";
    /**
     * Shared by both getters, so whichever builds first decides whether a callback is attached.
     */
    private static GamePackageDatabase database = null;
    private static final GamePackageDatabaseManager INSTANCE = new GamePackageDatabaseManager();

    private GamePackageDatabaseManager() {
    }

    public static GamePackageDatabaseManager getInstance() {
        return INSTANCE;
    }

    /**
     * Rebuilds when there is no instance or isOpen() returns true; the lock makes concurrent callers
     * share one build.
     */
    public synchronized GamePackageDatabase getDatabase(Context applicationContext) {
        if (database == null || database.isOpen()) {
            database = Room.databaseBuilder(applicationContext,
                    GamePackageDatabase.class, TABLE_NAME)
                    .build();
            return database;
        }
        return database;
    }

    public synchronized GamePackageDatabase getDatabaseWithCallback(Context applicationContext, RoomDatabase.Callback callback) {
        // The callback is applied only when this call does the first build; otherwise the existing
        // instance is returned as is, without checking isOpen().
        if (database == null) {
            return database = Room.databaseBuilder(applicationContext,
                    GamePackageDatabase.class, TABLE_NAME)
                    .addCallback(callback)
                    .build();
        }
        return database;
    }


}
