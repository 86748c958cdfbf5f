/*
 * Starts CleanService as a foreground service whenever any broadcast reaches it, with
 * ContextCompat falling back to a plain service start before API 26.
 */
package com.ralrobex.app.booster.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

public class CleanReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ContextCompat.startForegroundService(context,
                new Intent(context, CleanService.class));
    }
}
