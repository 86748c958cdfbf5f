/*
 * Builds and shows one custom notification summarising hidden notifications, through a single
 * shared instance. With a non-empty list it shows the hidden count and icons for up to six
 * distinct packages; with a null or empty list it hides the icon row and shows summary text
 * instead. A tap opens one of two activities, picked by whether notification access is granted
 * when the bar is built.
 */
package com.ralrobex.app.booster.clear_notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.clear_notify.activity.CCleanNPActivity;
import com.ralrobex.app.booster.clear_notify.activity.CleCleanotActivity;
import com.ralrobex.base.db.hidden_notifications.HiddenNotification;
import com.ralrobex.base.helper.AccessChecker;
import com.ralrobex.base.helpers.BitmapUtils;
import com.ralrobex.base.helpers.NotificationHelper;
import com.ralrobex.base.utils.packages.PackageUtils;

import java.util.ArrayList;
import java.util.List;

public class CleanNotificationManager {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final CleanNotificationManager instance = new CleanNotificationManager();

    private CleanNotificationManager() {
    }

    public static CleanNotificationManager getInstance() {
        return instance;
    }

    public void showNotificationBar(Context context, List<HiddenNotification> hiddenNotifications) {

        NotificationHelper notificationHelper = new NotificationHelper(context);
        RemoteViews popupNotificationBar = new RemoteViews(context.getPackageName(), R.layout.notification_bar);
        // The target activity is chosen again each time the bar is shown, from the current access
        // check; request code 0 and no flags.
        final PendingIntent cleanPendingIntent = PendingIntent.getActivity(context, 0, AccessChecker.hasNotificationAccess(context) ? new Intent(context, CleCleanotActivity.class) : new Intent(context, CCleanNPActivity.class), 0);
        if (hiddenNotifications != null && hiddenNotifications.size() > 0) {
            popupNotificationBar.setTextViewText(R.id.tv_clean_notification_bar_content, context.getString(R.string.clear_pop));
            // The title counts every hidden entry, repeats of a package included, while the icons
            // count distinct packages.
            popupNotificationBar.setTextViewText(R.id.tv_clean_notification_bar_title, context.getString(R.string.clear_t, hiddenNotifications.size()));
            List<String> packageNames = new ArrayList<>();
            int displayedIconCount = 0;
            // Collect up to six distinct package names for the icon row
            for (HiddenNotification hiddenNotification : hiddenNotifications) {
                // For the packages A, B, A, C in that order, packageNames becomes A, B, C and
                // displayedIconCount 3; once six distinct names are held the loop stops.
                if (packageNames.contains(hiddenNotification.getPackageName())) {
                    continue;
                }
                packageNames.add(hiddenNotification.getPackageName());
                displayedIconCount++;
                if (displayedIconCount >= 6) {
                    break;
                }
            }
            // With a non-empty list this always holds, because the first entry is always added.
            if (displayedIconCount > 0) {
                popupNotificationBar.setViewVisibility(R.id.ll_icon_holder, View.VISIBLE);
                // Icons fill slots 1 to displayedIconCount in list order; if a lookup or
                // conversion throws, the slots already set stay, the rest are skipped and the
                // notification is still shown.
                try {
                    popupNotificationBar.setImageViewBitmap(R.id.iv_icon_1, BitmapUtils.fromDrawable(PackageUtils.getAppInfo(context, packageNames.get(0)).getIcon()));
                    if (displayedIconCount > 1) {
                        popupNotificationBar.setImageViewBitmap(R.id.iv_icon_2, BitmapUtils.fromDrawable(PackageUtils.getAppInfo(context, packageNames.get(1)).getIcon()));
                        if (displayedIconCount > 2) {
                            popupNotificationBar.setImageViewBitmap(R.id.iv_icon_3, BitmapUtils.fromDrawable(PackageUtils.getAppInfo(context, packageNames.get(2)).getIcon()));
                            if (displayedIconCount > 3) {
                                popupNotificationBar.setImageViewBitmap(R.id.iv_icon_4, BitmapUtils.fromDrawable(PackageUtils.getAppInfo(context, packageNames.get(3)).getIcon()));
                                if (displayedIconCount > 4) {
                                    popupNotificationBar.setImageViewBitmap(R.id.iv_icon_5, BitmapUtils.fromDrawable(PackageUtils.getAppInfo(context, packageNames.get(4)).getIcon()));
                                    if (displayedIconCount > 5) {
                                        popupNotificationBar.setImageViewBitmap(R.id.iv_icon_6, BitmapUtils.fromDrawable(PackageUtils.getAppInfo(context, packageNames.get(5)).getIcon()));
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Hiding the holder hides all six icon slots at once, so none are cleared one by one.
            popupNotificationBar.setViewVisibility(R.id.ll_icon_holder, View.GONE);
            popupNotificationBar.setTextViewText(R.id.tv_clean_notification_bar_title, context.getString(R.string.clear_sum));
            popupNotificationBar.setTextViewText(R.id.tv_clean_notification_bar_content, context.getString(R.string.clear_pop_sum));
        }
        // The same id, 565, is passed on every call, together with the layout and the tap intent
        // built above.
        notificationHelper.showCustomNotification(565, R.drawable.ic_clear_notification, popupNotificationBar, cleanPendingIntent, false);
    }
}
