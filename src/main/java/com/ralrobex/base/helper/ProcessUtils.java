/*
 * Gets the current process's name from Application.getProcessName on Android P and later; on older
 * versions it looks for this pid among ActivityManager's running processes.
 */
package com.ralrobex.base.helper;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * The name of the running process.
 */
public final class ProcessUtils {
    private ProcessUtils() {
    }

    /** The current process's name, or null when it cannot be told. */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing manager, a null process list or a pid not in the list all give null.
        if (manager == null || manager.getRunningAppProcesses() == null) return null;
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) return info.processName;
        }
        return null;
    }
}
