/*
 * Singleton over two stores: a private SharedPreferences file for the lock's settings and a SQLite
 * table, locked_package, keyed by package name. init opens both and loads every row into an
 * in-memory cache. getLockedPackages and isLocked read only the cache; insert appends to it and
 * update reloads it after writing. The table methods share the instance lock, and getInstance runs
 * init on first use with BaseApplication's context.
 */
package com.ralrobex.applock.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralrobex.base.BaseApplication;
import com.ralrobex.applock.db.package_locked.LockedPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * The app lock's settings (preferences) and its table of packages, one row per package. Safe to
 * use from any thread.
 */
public final class AppLockManager {
    /**
     * Preference key of the password, written by CCleanGActivity and compared by USCleanActivity.
     */
    public static final String KEY_PASSWORD = "lock_password";

    private static final AppLockManager INSTANCE = new AppLockManager();

    private Context context;
    private SharedPreferences preferences;
    private SQLiteOpenHelper helper;
    /**
     * Mirror of the table; refreshCache replaces it whole, and getLockedPackages copies the list
     * but not the rows in it.
     */
    private List<LockedPackage> cache = new ArrayList<>();

    private AppLockManager() {
    }

    /** The one instance; set up with the application context if init has not run in this process. */
    public static AppLockManager getInstance() {
        // Lazy setup takes BaseApplication's static instance, so it needs Application.onCreate to
        // have run first.
        if (INSTANCE.context == null) INSTANCE.init(BaseApplication.getContext());
        return INSTANCE;
    }

    /** Opens the stores of this application; again only for another application. */
    public synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        // Comparing application contexts makes a repeat call with any context of the same app do
        // nothing, which keeps the existing helper and cache.
        if (app == this.context) return;
        this.context = app;
        preferences = app.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // Version 1 with an empty onUpgrade: onCreate builds the table once, when the database
        // file is first created.
        helper = new SQLiteOpenHelper(app, "locked_package.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // package_name is the primary key, so each package has at most one row; insert
                // relies on this to ignore duplicates.
                db.execSQL("CREATE TABLE locked_package (package_name TEXT PRIMARY KEY, locked INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opens the database on the calling thread to fill the cache, so the first getInstance
        // does disk work.
        refreshCache();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        // The default is null, so a key never written, such as a password not yet set, returns
        // null.
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public synchronized List<LockedPackage> getLockedPackages() {
        // A copy of the list, so callers can iterate it while another thread refreshes the cache.
        return new ArrayList<>(cache);
    }

    /** Adds the package's row; a package that has one already is left as it is. */
    public synchronized void insert(LockedPackage lockedPackage) {
        ContentValues values = new ContentValues();
        values.put("package_name", lockedPackage.getPackageName());
        values.put("locked", lockedPackage.isLocked() ? 1 : 0);
        // With CONFLICT_IGNORE, insertWithOnConflict returns -1 for an existing package and on
        // errors, so the cache only gains rows that the table gained.
        if (helper.getWritableDatabase().insertWithOnConflict("locked_package", null, values,
                SQLiteDatabase.CONFLICT_IGNORE) != -1) {
            cache.add(lockedPackage);
        }
    }

    /** Stores the package's locked state and reloads the cache, so the guard sees it at once. */
    public synchronized void update(LockedPackage lockedPackage) {
        ContentValues values = new ContentValues();
        values.put("locked", lockedPackage.isLocked() ? 1 : 0);
        // Only the locked column changes; a package with no row matches nothing, and no row is
        // added.
        helper.getWritableDatabase().update("locked_package", values, "package_name = ?",
                new String[]{lockedPackage.getPackageName()});
        refreshCache();
    }

    /**
     * The new list is built fully before it is assigned, so the cache is swapped in one step.
     */
    public synchronized void refreshCache() {
        List<LockedPackage> rows = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query("locked_package",
                new String[]{"package_name", "locked"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                LockedPackage row = new LockedPackage(cursor.getString(0));
                row.setLocked(cursor.getInt(1) != 0);
                rows.add(row);
            }
        }
        cache = rows;
    }

    public synchronized boolean isLocked(String packageName) {
        for (LockedPackage row : cache) {
            // A linear scan of the cache with no database access; a package with no row counts as
            // unlocked.
            if (row.getPackageName().equals(packageName)) return row.isLocked();
        }
        return false;
    }
}
