/*
 * Room database base class that exposes its single DAO through a typed getDao().
 */
package com.ralrobex.base.db;

import androidx.room.RoomDatabase;

public abstract class CommonRoomDatabase<T extends BaseDao> extends RoomDatabase {


    public abstract T getDao();
}
