/*
 * Holds the data for one installed app, read and written only through getters and setters, and
 * extends BaseCheckBean. The four sizes are independent longs: appSize is not computed from
 * cacheSize, dataSize and codeSize here, so any total must be set by the caller. versionCode is an
 * int, so it cannot hold values above Integer.MAX_VALUE.
 */
package com.ralrobex.base.utils.packages;

import android.graphics.drawable.Drawable;

import com.ralrobex.base.bean.BaseCheckBean;

/**
 * An installed app with its sizes in bytes.
 */
public class AppInfo extends BaseCheckBean {
    private String appName;
    private String packageName;
    private int versionCode;
    private String versionName;
    /**
     * A Drawable reference is held, so keeping many AppInfo objects alive keeps their icons in
     * memory too.
     */
    private Drawable icon;
    private long appSize;
    private long cacheSize;
    private long dataSize;
    private long codeSize;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public long getAppSize() {
        return appSize;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public long getDataSize() {
        return dataSize;
    }

    public void setDataSize(long dataSize) {
        this.dataSize = dataSize;
    }

    public long getCodeSize() {
        return codeSize;
    }

    public void setCodeSize(long codeSize) {
        this.codeSize = codeSize;
    }
}
