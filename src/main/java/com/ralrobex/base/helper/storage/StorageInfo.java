/*
 * Queries StatFs on the data directory, with a new StatFs for each call, for total and available
 * bytes, and formats the total and the used amount with FileUtils.formatSize.
 */
package com.ralrobex.base.helper.storage;

import android.os.Environment;
import android.os.StatFs;

import com.ralrobex.base.BaseApplication;
import com.ralrobex.base.utils.files.FileUtils;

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
        // Total and available come from two separate StatFs reads; for example, 64000000000 total
        // and 20000000000 free gives 44000000000 used.
        return format(getTotal() - getAvailable());
    }

    /** As the rest of the app formats sizes (units of 1000), so one disk reads the same everywhere. */
    private static String format(long bytes) {
        return FileUtils.formatSize(BaseApplication.getContext(), bytes);
    }
}
