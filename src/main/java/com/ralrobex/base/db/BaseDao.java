/*
 * Empty marker interface that both DAO interfaces extend, bounding CommonRoomDatabase's type
 * parameter.
 */
package com.ralrobex.base.db;

public interface BaseDao {

}
