/*
 * Room DAO contract for the notification table: batch insert, delete by key and read all rows,
 * with no lookup query.
 */
package com.ralrobex.base.db.hidden_notifications;

import com.ralrobex.base.db.BaseDao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface HiddenNotificationDao extends BaseDao {

    @Insert
    void insertAll(HiddenNotification... hiddenNotifications);

    @Delete
    void delete(HiddenNotification hiddenNotification);

    @Query("SELECT * FROM notification")
    List<HiddenNotification> getAll();

}
