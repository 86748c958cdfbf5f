/*
 * Estimates battery time left from the sticky battery broadcast, and converts dp to pixels and
 * epoch milliseconds to text.
 */
package com.ralrobex.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Battery time left, and small unit and date helpers.
 */
public final class BatteryTimeUtils {
    /** How long a full charge lasts in ordinary use. */
    private static final int FULL_CHARGE_MINUTES = 24 * 60;

    private BatteryTimeUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static String formatDate(long millis) {
        // A new formatter per call, so concurrent callers share none; HH is the 24-hour clock.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** {hours, minutes} of battery left: the charge level times a full charge's duration. */
    public static int[] getRemainingTime(Context context) {
        // Registering a null receiver only returns the last sticky ACTION_BATTERY_CHANGED intent,
        // so nothing has to be unregistered.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Missing or bad extras give 0 minutes; otherwise level 50 of scale 100 gives 1440*50/100
        // = 720 minutes, returned as {12, 0}.
        int minutes = level < 0 || scale <= 0 ? 0 : FULL_CHARGE_MINUTES * level / scale;
        return new int[]{minutes / 60, minutes % 60};
    }
}
