/*
 * Stores itself in a static field in onCreate, so getContext and getInstance return it;
 * AppLockManager.getInstance relies on that, and both return null before onCreate. initGreenDao
 * builds the DaoSession returned by getDaoSession, which stays null until it has run.
 */
package com.ralrobex.base;

import android.app.Application;
import android.content.Context;

import com.ralrobex.base.utils.junk.DaoMaster;
import com.ralrobex.base.utils.junk.DaoSession;

/**
 * Keeps the application instance for static callers and opens the greenDAO session over the junk
 * rules database.
 */
public class BaseApplication extends Application {
    protected static final String RULES_DB_NAME = "rules-db.db";

    private static BaseApplication instance;
    private DaoSession daoSession;

    public static Context getContext() {
        return instance;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Opens the rules database, creating missing tables without dropping any. Returns 1.
     */
    protected Integer initGreenDao() {
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(this, RULES_DB_NAME);
        // getWritableDb creates or opens the file on the calling thread.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        return 1;
    }
}
