/*
 * Holds one row of the app lock's table: a package name fixed at construction and a locked flag
 * that AppLockManager reads from and writes to the database.
 */
package com.ralrobex.applock.db.package_locked;

/**
 * An installed app in the app lock's table; not locked until the user locks it.
 */
public class LockedPackage {
    private final String packageName;
    private boolean locked;

    public LockedPackage(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
