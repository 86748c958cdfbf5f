/*
 * Maps JunkPackage objects to the two TEXT columns APP_NAME and PKG. readEntity fills an entity
 * from cursor columns offset and offset+1, and bindValues writes the same two fields into
 * statement parameters 1 and 2. The key type is Void, so every key method returns null or false,
 * and greenDAO cannot load, update or delete a single row by key.
 */
package com.ralrobex.base.utils.junk;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the PACKAGE_INFO table (installed packages that have rules), in the form greenDAO's
 * generator gives. JunkPackage has no key, so rows are only inserted.
 */
public class PackageInfoDao extends AbstractDao<JunkPackage, Void> {
    public static final String TABLENAME = "PACKAGE_INFO";

    public static class Properties {
        /**
         * Property ordinals 0 and 1 must match the column order in readEntity, bindValues and
         * CREATE TABLE. "packageName" is the Java field and "PKG" is the column.
         */
        public final static Property AppName = new Property(0, String.class, "appName", false, "APP_NAME");
        public final static Property Pkg = new Property(1, String.class, "packageName", false, "PKG");
    }

    public PackageInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"PACKAGE_INFO\" ("
                + "\"APP_NAME\" TEXT,"
                + "\"PKG\" TEXT);");
    }

    @Override
    protected JunkPackage readEntity(Cursor cursor, int offset) {
        JunkPackage entity = new JunkPackage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, JunkPackage entity, int offset) {
        // isNull is checked first so that an SQL NULL becomes a Java null.
        entity.setAppName(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, JunkPackage entity) {
        // The statement is reused, and a null field skips its bind. Without clearing, the previous
        // entity's value would be written in place of NULL.
        stmt.clearBindings();
        if (entity.getAppName() != null) stmt.bindString(1, entity.getAppName());
        if (entity.getPackageName() != null) stmt.bindString(2, entity.getPackageName());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, JunkPackage entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }


    @Override
    protected Void updateKeyAfterInsert(JunkPackage entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(JunkPackage entity) {
        return null;
    }

    @Override
    public boolean hasKey(JunkPackage entity) {
        return false;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
