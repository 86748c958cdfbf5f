/*
 * Wraps NotificationManager for notifications whose content is a RemoteViews layout. The
 * constructor creates the low-importance channel on Android O and later when it is missing, and
 * every notification is built on that channel; cancel removes a notification by its id.
 */
package com.ralrobex.base.helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * Posts and cancels the app's custom notifications; a new one with the same id replaces the old.
 */
public class NotificationHelper {
    public static final String CHANNEL_ID = "channel_clean";

    private final Context context;
    private final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Checked first, so repeated construction leaves an existing channel as it is; the channel
        // takes the app's label as its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void showCustomNotification(int id, int smallIcon, RemoteViews view, PendingIntent contentIntent, boolean ongoing) {
        // autoCancel defaults to false, so tapping leaves the notification posted.
        showCustomNotification(id, smallIcon, view, contentIntent, ongoing, false);
    }

    public void showCustomNotification(int id, int smallIcon, RemoteViews view, PendingIntent contentIntent,
                                       boolean ongoing, boolean autoCancel) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setCustomContentView(view)
                .setOngoing(ongoing)
                .setAutoCancel(autoCancel);
        // A null contentIntent leaves the notification with no tap action.
        if (contentIntent != null) builder.setContentIntent(contentIntent);
        manager.notify(id, builder.build());
    }

    public void cancel(int id) {
        manager.cancel(id);
    }
}
