/*
 * Two access checks for this package: usage stats through AppOpsManager, and notification
 * listening through the list of enabled listener packages.
 */
package com.ralrobex.base.helper;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the user has given this app usage access or notification access.
 */
public final class AccessChecker {
    private AccessChecker() {
    }

    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing; only MODE_ALLOWED gives true.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean hasNotificationAccess(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
