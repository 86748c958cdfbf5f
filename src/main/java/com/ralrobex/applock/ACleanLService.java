/*
 * A foreground service that polls usage events once a second on the main looper. The first start
 * posts one check, and each checkForegroundApp schedules the next, so only one chain runs.
 * lastCheck is the start of the query window and moves to now after every query. unlockedPackage
 * is the app just unlocked and is cleared when another app comes forward. Both paths stop the
 * service once app_lock_state is false.
 */
package com.ralrobex.applock;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.ralrobex.app.booster.R;
import com.ralrobex.applock.lock.USCleanActivity;
import com.ralrobex.applock.manager.AppLockManager;

/**
 * The app lock's guard: while the lock is on, it looks each second at which app came to the front
 * and puts the unlock screen over a locked one. An app unlocked there (the unlock screen starts this
 * service with its package) stays open until the user leaves it for another app.
 */
public class ACleanLService extends Service {
    private static final int NOTIFICATION_ID = 869;
    private static final String CHANNEL_ID = "channel_lock";
    private static final long CHECK_INTERVAL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = this::checkForegroundApp;
    private long lastCheck;
    private String unlockedPackage;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.lock_service_name),
                    NotificationManager.IMPORTANCE_MIN));
        }
        // startForeground comes before the flag check, so it is called even on a start that ends
        // in stopSelf.
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo_100)
                .setContentTitle(getString(R.string.lock_service_name))
                .build());
        if (!AppLockManager.getInstance().getBoolean("app_lock_state", false)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (intent != null && intent.hasExtra(USCleanActivity.EXTRA_PACKAGE_NAME)) {
            unlockedPackage = intent.getStringExtra(USCleanActivity.EXTRA_PACKAGE_NAME);
        }
        // lastCheck is 0 only before the chain exists. Later starts, such as the unlock screen
        // passing a package, update unlockedPackage without posting a second check.
        if (lastCheck == 0) {
            lastCheck = System.currentTimeMillis();
            handler.postDelayed(check, CHECK_INTERVAL_MS);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    private void checkForegroundApp() {
        if (!AppLockManager.getInstance().getBoolean("app_lock_state", false)) {
            stopSelf();
            return;
        }
        long now = System.currentTimeMillis();
        UsageStatsManager usage = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
        // Each window runs from the previous check to now, so no event between two polls is
        // skipped.
        UsageEvents events = usage.queryEvents(lastCheck, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String newest = null;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            // The unlock screen coming up over an app is not the user leaving that app.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND
                    && !USCleanActivity.class.getName().equals(event.getClassName())) newest = event.getPackageName();
        }
        lastCheck = now;
        // newest holds the last qualifying event, e.g. A then B gives B. If B is the unlocked
        // package nothing happens; any other app clears the unlock and is checked.
        if (newest != null && !newest.equals(unlockedPackage)) {
            unlockedPackage = null;
            if (AppLockManager.getInstance().isLocked(newest)) {
                startActivity(new Intent(this, USCleanActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(USCleanActivity.EXTRA_PACKAGE_NAME, newest)
                        .putExtra(USCleanActivity.EXTRA_FROM, "lock_from_service"));
            }
        }
        // The next check is rescheduled even after the unlock screen was started.
        handler.postDelayed(check, CHECK_INTERVAL_MS);
    }
}
