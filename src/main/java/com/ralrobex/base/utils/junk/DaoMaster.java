/*
 * Ties the two greenDAO DAOs, RuleDao and PackageInfoDao, to one Database at schema version 1. The
 * constructor registers their configs, and each newSession hands them to a new DaoSession.
 * OpenHelper opens or creates the file and runs createAllTables with IF NOT EXISTS, so tables that
 * already exist are kept.
 */
package com.ralrobex.base.utils.junk;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry to the rules database, in the form greenDAO's generator gives. Tables are created when
 * missing and never dropped: the database ships as an asset.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        RuleDao.createTable(db, ifNotExists);
        PackageInfoDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(RuleDao.class);
        registerDaoClass(PackageInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The no-argument session uses a session-wide identity scope. Reading the same RULE row
        // twice in one session therefore yields the same Rule object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, true);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            createAllTables(db, true);
        }
    }
}
