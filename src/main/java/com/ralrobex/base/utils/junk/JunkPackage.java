/*
 * Holds an app's display name and package name, the record the scanner stores for each installed
 * package that has leftover-file rules.
 */
package com.ralrobex.base.utils.junk;

public class JunkPackage {
    private String appName;
    private String packageName;

    public JunkPackage(String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * No-argument form; the scanner fills both fields through the setters before inserting.
     */
    public JunkPackage() {
    }
}
