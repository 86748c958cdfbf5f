/*
 * Posts one shortcut notification for a given type, with a custom layout whose image shows that
 * type's icon and whose tap opens that feature's screen. A single eager instance is shared through
 * getInstance and keeps no state between calls, so each showShortcut call builds its views and
 * intent afresh.
 */
package com.ralrobex.app.booster.shortcut.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.boost.BooCleannktActivity;
import com.ralrobex.app.booster.clean.adapter.expandable.QuickCleanEActivity;
import com.ralrobex.app.booster.clear_notify.activity.CCleanNPActivity;
import com.ralrobex.app.booster.clear_notify.activity.CleCleanotActivity;
import com.ralrobex.app.booster.hot_tools.battery.BaCleannActivity;
import com.ralrobex.app.booster.hot_tools.cooler.CCleanPUCActivity;
import com.ralrobex.base.helper.AccessChecker;
import com.ralrobex.base.helpers.NotificationHelper;

public class ShortcutNotifier {

    private ShortcutNotifier() {}

    public static ShortcutNotifier getInstance() {
        return INSTANCE;
    }

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final ShortcutNotifier INSTANCE = new ShortcutNotifier();

    // 无快捷入口
    public static final int TYPE_DEFAULT = 0;
    // 无快捷入口
    public static final int TYPE_RESERVED = 1;
    // 快速清理
    public static final int TYPE_QUICK_CLEAN = 2;
    // 手机降温
    public static final int TYPE_COOLER = 3;
    // 电池
    public static final int TYPE_BATTERY = 4;
    // 手机加速
    public static final int TYPE_BOOST = 5;
    // 通知栏清理
    public static final int TYPE_NOTIFICATION_CLEAN = 6;

    public void showShortcut(Context context,int type) {

        NotificationHelper notifyHelper = new NotificationHelper(context);
        RemoteViews remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.notification_shortcut);

        Intent intent = null;
        // id, icon and logo stay 0 unless a case below sets them; each shortcut type gets a
        // distinct id from 2224 to 2228.
        int id = 0;
        int icon = 0;
        int logo = 0;
        // Types other than 2 to 6, including TYPE_DEFAULT and TYPE_RESERVED, have no screen and
        // post nothing.
        switch (type) {
            case TYPE_QUICK_CLEAN:
                intent = new Intent(context, QuickCleanEActivity.class);
                id = 2224;
                icon = logo = R.drawable.ic_shortcut_quick_clean;
                break;
            case TYPE_COOLER:
                intent = new Intent(context, CCleanPUCActivity.class);
                id = 2225;
                icon = logo = R.drawable.ic_shortcut_cooler;
                break;
            case TYPE_BATTERY:
                intent = new Intent(context, BaCleannActivity.class);
                id = 2226;
                icon = R.drawable.ic_shortcut_battery;
                logo = R.drawable.ic_shortcut_battery;
                break;
            case TYPE_BOOST:
                intent = new Intent(context, BooCleannktActivity.class);
                id = 2227;
                icon = R.drawable.ic_shortcut_boost;
                logo = R.drawable.ic_shortcut_boost;
                break;
            case TYPE_NOTIFICATION_CLEAN:
                // The target screen is chosen when the notification is posted: with notification
                // access it is CleCleanotActivity, and without it CCleanNPActivity.
                if (AccessChecker.hasNotificationAccess(context)) {
                    intent = new Intent(context,
                            CleCleanotActivity.class);
                } else {
                    intent = new Intent(context,
                            CCleanNPActivity.class);
                }

                id = 2228;
                icon = logo = R.drawable.ic_shortcut_clean_notification;
                break;
        }
        if (intent == null) return;
        // Only logo appears in the layout, set on the view with id txt; icon is passed separately
        // to the helper.
        remoteViews.setImageViewResource(R.id.txt, logo);
        // Every type uses request code 0 and flags 0, but the intents differ by target class, so
        // their PendingIntents stay separate.
        notifyHelper.showCustomNotification(id, icon, remoteViews,
                PendingIntent.getActivity(context, 0, intent, 0), false, true);
    }

}
