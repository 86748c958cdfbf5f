/*
 * Carries one app's cache entry as a JunkItem of type 100. Fields start null or 0 and are filled
 * by setters, and size is whatever the caller last set; nothing here measures it.
 */
package com.ralrobex.base.utils.junk;

/**
 * The cache of an installed app; path is the app's folder under Android/data.
 */
public class AppCacheInfo extends JunkItem {
    private String packageName;
    private String path;
    private long size;

    @Override
    public int getType() {
        return 100;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
