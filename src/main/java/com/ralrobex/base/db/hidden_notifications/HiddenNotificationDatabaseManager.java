package com.ralrobex.base.db.hidden_notifications;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public class HiddenNotificationDatabaseManager {
    /**
     * Passed to Room as the database file name; the table inside is named notification.
     */
    private static final String TABLE_NAME = "hidden_notification";
    /**
     * Shared by both getters, so whichever builds first decides whether a callback is attached.
     */
    private static HiddenNotificationDatabase database = null;
    private static final HiddenNotificationDatabaseManager INSTANCE = new HiddenNotificationDatabaseManager();

    private HiddenNotificationDatabaseManager() {
    }

    public static HiddenNotificationDatabaseManager getInstance() {
        return INSTANCE;
    }

    /**
     * Rebuilds when there is no instance or isOpen() returns true; the lock makes concurrent callers
     * share one build.
     */
    public synchronized HiddenNotificationDatabase getDatabase(Context applicationContext) {
        if (database == null || database.isOpen()) {
            database = Room.databaseBuilder(applicationContext,
                    HiddenNotificationDatabase.class, TABLE_NAME)
                    .build();
            return database;
        }
        return database;
    }

    public synchronized HiddenNotificationDatabase getDatabaseWithCallback(Context applicationContext, RoomDatabase.Callback callback) {
        // The callback is applied only when this call does the first build; otherwise the existing
        // instance is returned as is, without checking isOpen().
        if (database == null) {
            return database = Room.databaseBuilder(applicationContext,
                    HiddenNotificationDatabase.class, TABLE_NAME)
                    .addCallback(callback)
                    .build();
        }
        return database;
    }


}
