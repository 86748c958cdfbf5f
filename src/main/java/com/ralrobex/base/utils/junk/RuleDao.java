/*
 * Maps Rule to the RULE table: _id as an autoincrement long key, then PKG, TITLE, DIR and a
 * non-null JUNK_TYPE. readEntity fills a Rule from five consecutive cursor columns starting at
 * offset, and bindValues fills statement parameters 1 to 5 in the same order. updateKeyAfterInsert
 * writes the new row id back into the entity. The in-memory size has no column and is never read
 * or written here.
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
 * DAO of the RULE table of the rules database, in the form greenDAO's generator gives.
 */
public class RuleDao extends AbstractDao<Rule, Long> {
    public static final String TABLENAME = "RULE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pkg = new Property(1, String.class, "pkg", false, "PKG");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Dir = new Property(3, String.class, "dir", false, "DIR");
        /**
         * JunkType is a primitive int, matching the NOT NULL column, so it is read and bound with
         * no null check.
         */
        public final static Property JunkType = new Property(4, int.class, "junkType", false, "JUNK_TYPE");
    }

    public RuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"RULE\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"PKG\" TEXT,"
                + "\"TITLE\" TEXT,"
                + "\"DIR\" TEXT,"
                + "\"JUNK_TYPE\" INTEGER NOT NULL);");
    }

    @Override
    protected Rule readEntity(Cursor cursor, int offset) {
        Rule entity = new Rule();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Rule entity, int offset) {
        // Columns are read at offset plus a fixed index, so this works wherever the caller's
        // cursor places them. With offset 0 they are columns 0 to 4.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setPkg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDir(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJunkType(cursor.getInt(offset + 4));
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, Rule entity) {
        stmt.clearBindings();
        // A null id leaves parameter 1 as NULL, which lets the INTEGER PRIMARY KEY column take a
        // new row id on insert.
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        if (entity.getPkg() != null) stmt.bindString(2, entity.getPkg());
        // Bound without a check because getTitle never returns null, so a Rule with no title is
        // stored as "" rather than NULL.
        stmt.bindString(3, entity.getTitle());
        if (entity.getDir() != null) stmt.bindString(4, entity.getDir());
        stmt.bindLong(5, entity.getJunkType());
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Rule entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }


    @Override
    protected Long updateKeyAfterInsert(Rule entity, long rowId) {
        // Copies the generated row id into the entity, so hasKey becomes true and later updates or
        // deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Rule entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(Rule entity) {
        return entity.getId() != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
