package com.ralrobex.base.helper.storage;

import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

/**
 * Size and free space of the internal storage.
 */
public final class StorageInfo {
    private StorageInfo() {
    }

    public static long getTotal() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    public static long getAvailable() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public static String getTotalStorage() {
        return format(getTotal());
    }

    public static String getUsedStorage() {
        return format(getTotal() - getAvailable());
    }

    private static String format(long bytes) {
        return String.format(Locale.US, "%.1f GB", bytes / (1024f * 1024f * 1024f));
    }
}
