/*
 * Listens to notifications being posted and removed, and acts only on those whose package is in an
 * in-memory ignore list. A posted one with a title or text is cancelled; when such a notification
 * is removed, a HiddenNotification record is built, posted on EventBus, put at the front of the
 * in-memory hidden list, shown in a summary notification and inserted into the database on a new
 * thread. Both lists start empty in onCreate and are loaded from their databases on background
 * threads, and EventBus events update them while the service runs.
 */
package com.ralrobex.app.booster.clear_notify;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.ralrobex.base.db.hidden_notifications.HiddenNotification;
import com.ralrobex.base.db.hidden_notifications.HiddenNotificationDatabase;
import com.ralrobex.base.db.hidden_notifications.HiddenNotificationDatabaseManager;
import com.ralrobex.base.db.ignore_package.IgnorePackageDatabase;
import com.ralrobex.base.db.ignore_package.IgnorePackageDatabaseHolder;
import com.ralrobex.base.db.ignore_package.IgnoredPackage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequiresApi(Build.VERSION_CODES.KITKAT)
public class CleanNotiListenerService extends NotificationListenerService {
    /**
     * Replaced as a whole by loadIgnoredPackages on a worker thread and changed in place by the
     * IgnoredPackage event handler.
     */
    List<IgnoredPackage> ignoredPackages;
    /**
     * Newest first: onNotificationRemoved inserts at index 0 and passes the whole list to the
     * summary notification.
     */
    List<HiddenNotification> hiddenNotifications;
    IgnorePackageDatabase ignorePackageDb;
    HiddenNotificationDatabase hiddenNotificationDb;

    private void dismissNotification(StatusBarNotification sbn) {
        // From Lollipop on a notification is cancelled by its key; older releases need package,
        // tag and id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cancelNotification(sbn.getKey());
        } else {
            cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
        }
    }

    private void loadHiddenNotificationsAsync() {
        // The read runs on its own thread; until it finishes, callbacks see the empty list set in
        // onCreate.
        Thread t = new Thread(() -> loadHiddenNotifications());
        t.start();
    }

    private void loadIgnoredPackagesAsync() {
        Thread t = new Thread(() -> loadIgnoredPackages());
        t.start();
    }

    private void loadHiddenNotifications() {
        hiddenNotificationDb = HiddenNotificationDatabaseManager.getInstance().getDatabase(getApplicationContext());
        hiddenNotifications = hiddenNotificationDb.getHiddenNotificationDao().getAll();
    }

    private void loadIgnoredPackages() {
        ignorePackageDb = IgnorePackageDatabaseHolder.getInstance().getDatabase(getApplicationContext());
        ignoredPackages = ignorePackageDb.getIgnorePackageDao().getAll();

    }

    private void saveHiddenNotification(HiddenNotification hidden) {
        // Inserts started from separate worker threads take turns on the service's monitor.
        synchronized (this) {
            hiddenNotificationDb = HiddenNotificationDatabaseManager.getInstance().getDatabase(getApplicationContext());
            hiddenNotificationDb.getHiddenNotificationDao().insertAll(hidden);
        }
    }

    private void logIgnoredPackages() {
        StringBuilder message = new StringBuilder();
        for (IgnoredPackage ignoredPackage : ignoredPackages) {
            message.append("    ").append(ignoredPackage.getPackageName()).append(", ");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Empty lists are set before the loads start, so callbacks that arrive first loop over an
        // empty list instead of null.
        ignoredPackages = new ArrayList<>();
        loadIgnoredPackagesAsync();
        hiddenNotifications = new ArrayList<>();
        loadHiddenNotificationsAsync();
        // Registering activates both onMessageEvent handlers; onDestroy unregisters before the
        // service ends.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroy() {
        // Each database is closed only if a load or save has opened it and it is still open.
        if (ignorePackageDb != null && ignorePackageDb.isOpen()) {
            ignorePackageDb.close();
        }
        if (hiddenNotificationDb != null && hiddenNotificationDb.isOpen()) {
            hiddenNotificationDb.close();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(List<HiddenNotification> hiddenNotificationList) {
        // The posted list replaces the contents in place, keeping the same list object.
        hiddenNotifications.clear();
        hiddenNotifications.addAll(hiddenNotificationList);
    }


    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String pkgName = sbn.getPackageName();
        boolean isIgnored = false;
        // Exact, case-sensitive package-name match, checked entry by entry.
        for (IgnoredPackage ignoredPackage : ignoredPackages) {
            if (ignoredPackage.getPackageName().equals(pkgName)) {
                isIgnored = true;
                break;
            }
        }
        if (isIgnored) {
            // Title and text are read as any CharSequence, plain or styled.
            Bundle extras = sbn.getNotification().extras;
            String title = Objects.toString(extras.getCharSequence(Notification.EXTRA_TITLE), null);
            String content = Objects.toString(extras.getCharSequence(Notification.EXTRA_TEXT), null);
            // A notification with neither a title nor text is left alone.
            if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content)) {
                dismissNotification(sbn);
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        String pkgName = sbn.getPackageName();
        boolean isIgnored = false;
        for (IgnoredPackage ignoredPackage : ignoredPackages) {
            if (ignoredPackage.getPackageName().equals(pkgName)) {
                isIgnored = true;
                break;
            }
        }
        if (isIgnored) {
            Bundle extras = sbn.getNotification().extras;
            String title = Objects.toString(extras.getCharSequence(Notification.EXTRA_TITLE), null);
            String content = Objects.toString(extras.getCharSequence(Notification.EXTRA_TEXT), null);
            boolean hasTitleOrContent = !TextUtils.isEmpty(title) || !TextUtils.isEmpty(content);
            if (hasTitleOrContent) {
                HiddenNotification hiddenNotification = new HiddenNotification();
                hiddenNotification.setTitle(title);
                hiddenNotification.setPackageName(pkgName);
                hiddenNotification.setContent(content);
                hiddenNotification.setChecked(true);
                // Subscribers get the record before it is stored, and the summary is rebuilt from
                // the whole list, this record included.
                EventBus.getDefault().post(hiddenNotification);
                hiddenNotifications.add(0, hiddenNotification);
                CleanNotificationManager.getInstance().showNotificationBar(this, hiddenNotifications);
                // The insert runs on a new thread so the callback does not wait on the database.
                Thread t = new Thread(() -> saveHiddenNotification(hiddenNotification));
                t.start();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IgnoredPackage event) {
        // An added event is appended only if no entry has the same package name, so duplicates are
        // skipped; a removal drops every matching entry through the iterator, which allows
        // removing while looping without a ConcurrentModificationException.
        if (event.isAdded()) {
            boolean added = true;
            for (IgnoredPackage ignoredPackage : ignoredPackages) {
                if (ignoredPackage.getPackageName().equals(event.getPackageName())) {
                    added = false;
                    break;
                }
            }
            if (added) {
                ignoredPackages.add(event);
            }
            logIgnoredPackages();
        } else {
            for (Iterator<IgnoredPackage> iterator = ignoredPackages.iterator(); iterator.hasNext(); ) {
                IgnoredPackage ignoredPackage = iterator.next();
                if (ignoredPackage.getPackageName().equals(event.getPackageName())) {
                    iterator.remove();
                }
            }
            logIgnoredPackages();
        }

    }
}
