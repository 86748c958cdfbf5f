/*
 * Reads ActivityManager's memory figures into a MemoryInfo, formats byte counts with Formatter and
 * derives the used share from them.
 */
package com.ralrobex.base.helper.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;

/**
 * The device's memory, as ActivityManager reports it.
 */
public final class MemoryUtils {
    private MemoryUtils() {
    }

    public static MemoryInfo getMemoryInfo(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return new MemoryInfo(info.totalMem, info.availMem);
    }

    public static String formatSize(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }

    /** The used share of memory, from 0 to 100. */
    public static int getUsedMemoryPercent(Context context) {
        MemoryInfo info = getMemoryInfo(context);
        // A zero or negative total returns 0 instead of dividing by zero.
        if (info.getTotalMemory() <= 0) return 0;
        // Multiplying before dividing keeps whole percents in long arithmetic: a total of
        // 4000000000 with 1000000000 available gives 3000000000*100/4000000000 = 75; fractions are
        // truncated.
        return (int) ((info.getTotalMemory() - info.getAvailableMemory()) * 100 / info.getTotalMemory());
    }
}
