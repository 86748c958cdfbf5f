/*
 * Room database at version 1 whose only entity is HiddenNotification; getDao() forwards to
 * getHiddenNotificationDao() so generic code reaches the DAO.
 */
package com.ralrobex.base.db.hidden_notifications;

import androidx.room.Database;

import com.ralrobex.base.db.CommonRoomDatabase;

@Database(entities = {HiddenNotification.class}, version = 1, exportSchema = false)
public abstract class HiddenNotificationDatabase extends CommonRoomDatabase<HiddenNotificationDao> {

    public abstract HiddenNotificationDao getHiddenNotificationDao();

    @Override
    public HiddenNotificationDao getDao() {
        return getHiddenNotificationDao();
    }
}
