/*
 * Sends debug and error messages to Logcat; String.valueOf turns a null message into the text
 * "null".
 */
package com.ralrobex.base.utils;

import android.util.Log;

/**
 * Logging.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
