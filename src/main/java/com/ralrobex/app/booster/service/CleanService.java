/*
 * Keeps the app's background work running as a sticky foreground service. onCreate starts two
 * RxJava timers that are observed on the main thread: a one-second used-memory progress
 * notification, if the MMKV shortcut flag allows it, and a ten-second rotation of shortcut
 * notifications. It also registers for ShortcutEvent on EventBus, and onDestroy disposes both
 * timers and unregisters. Each onStartCommand posts the foreground notification and may start the
 * app lock service. It also toggles the notification listener component when that isn't running in
 * this process, and reloads the installed-app list into a static field on a new thread, which
 * getApps then returns.
 */
package com.ralrobex.app.booster.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.ralrobex.app.booster.CleanApplication;
import com.ralrobex.app.booster.clear_notify.CleanNotiListenerService;
import com.ralrobex.app.booster.notifications.shortcut.ClosCleanhortcutActivity;
import com.ralrobex.app.booster.notifications.shortcut.ShortcutEvent;
import com.ralrobex.app.booster.notifications.shortcut.ShortcutProgressNotifier;
import com.ralrobex.app.booster.shortcut.notify.ShortcutNotifier;
import com.ralrobex.applock.ACleanLService;
import com.ralrobex.applock.manager.AppLockManager;
import com.ralrobex.base.helper.memory.MemoryUtils;
import com.ralrobex.base.utils.packages.AppInfo;
import com.ralrobex.base.utils.packages.PackageUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import remote.service.aidl.IRemoteService;

public class CleanService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Service onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // binder is created once and kept for the life of the instance, so every onBind returns
        // the same object.
        if (binder == null) {
            binder = new LocalBinder();
        }

        connection = new ServiceConnectionStub();

        // Update shortcuts every second
        startShortcutTimer();
        // Rotation starts whatever the shortcut flag checked in startShortcutTimer says.
        startRotation();

        // Paired with the unregister in onDestroy; onMessageEvent receives ShortcutEvent posts
        // only while registered.
        EventBus.getDefault().register(this);
    }

    /**
     * Service onDestroy()
     */
    @Override
    public void onDestroy() {
        // Interval timers emit until disposed, so both are stopped here or they would keep posting
        // notifications after the service ends.
        if (shortcutTimer != null) {
            if (!shortcutTimer.isDisposed()) {
                shortcutTimer.dispose();
            }
        }

        if (rotateTimer != null) {
            if (!rotateTimer.isDisposed()) {
                rotateTimer.dispose();
            }
        }

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Static so other code can read it through getApps; it stays null until the first loadApps
     * finishes and is replaced on every start command.
     */
    private static List<AppInfo> apps;

    /**
     * On start command
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 设置service为前台service
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // API 26 and later need a channel; this one is low importance, with lights, vibration
            // and sound all turned off.
            NotificationChannel channel = new
                    NotificationChannel("channel_guard", "channel_guard_1", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            ((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this.getApplicationContext(), "channel_guard")
                    .setSound(null).build();
            // Both branches use id 868, so repeated start commands keep updating one foreground
            // notification.
            startForeground(868, notification);
        } else {
            startForeground(868, new Notification());
        }

        // start app lock service
        if (!AppLockManager.getInstance().getBoolean("is_lock", true)
                && AppLockManager.getInstance().getBoolean("app_lock_state", false)) {

            // Runs only when is_lock is false and app_lock_state is true; with defaults of true
            // and false, both keys must have been stored for the lock service to start.
            ContextCompat.startForegroundService(this,
                    new Intent(this, ACleanLService.class));
        }

        checkListenerRunning();

        // 刷新应用列表
        Thread t = new Thread(() -> loadApps());
        // The app list is loaded off the main thread, and onStartCommand returns without waiting
        // for it.
        t.start();
        // START_STICKY asks the system to recreate the service after it is killed and to call
        // onStartCommand again with a null intent.
        return START_STICKY;
    }

    /**
     * Implements the IRemoteService AIDL stub with no methods of its own; it is only what onBind
     * returns.
     */
    private class LocalBinder extends IRemoteService.Stub {

    }

    LocalBinder binder;
    ServiceConnectionStub connection;

    class ServiceConnectionStub implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    private Disposable shortcutTimer;

    private Disposable rotateTimer;

    private int rotateIndex = 0;

    /**
     * Counts CleanNotiListenerService as running only if it is found among the running services in
     * this process; with no match it toggles the component. A null service list skips the check,
     * and nothing is toggled.
     */
    private void checkListenerRunning() {
        ComponentName cn = new ComponentName(this, CleanNotiListenerService.class);
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        boolean foundRunningService = false;
        List<ActivityManager.RunningServiceInfo> runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices == null) {
            return;
        }
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            if (service.service.equals(cn)) {
                // A match on the same component under another process id is ignored.
                if (service.pid == android.os.Process.myPid()) {
                    foundRunningService = true;
                    break;
                }
            }
        }
        if (!foundRunningService) {
            toggleListenerComponent();
        }
    }


    /**
     * Returns null before the first load finishes, and otherwise returns the shared list field
     * itself.
     */
    public static List<AppInfo> getApps() {
        return apps;
    }

    private void loadApps() {
        apps = PackageUtils.getInstalledApps(this, false);
    }

    /**
     * Update Shortcuts
     */
    private void updateShortcuts(Long tick) throws Exception {
        // Called on the main thread once a second; tick is unused, and the notification shows the
        // current used-memory percentage.
        ShortcutProgressNotifier.getInstance().showProgressNotification(CleanApplication.getContext(),
                MemoryUtils.getUsedMemoryPercent(this));
    }

    // Rotate shortcut icons
    private void startRotation() {
        // rotate interval 10 seconds
        rotateTimer = Observable.interval(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // rotateIndex starts at 0, so the first tick, ten seconds in, hits case 0; the
                    // tenth tick has index 9, and 9 % 7 = 2 shows the quick clean shortcut. Cases
                    // 0 and 1 map to types that post nothing, so five of every seven ticks show a
                    // shortcut.
                    switch (rotateIndex % 7) {
                        case 1:
                            ShortcutNotifier.getInstance().showShortcut(CleanApplication.getContext(), ShortcutNotifier.TYPE_RESERVED);
                            break;
                        case 2:
                            ShortcutNotifier.getInstance().showShortcut(CleanApplication.getContext(), ShortcutNotifier.TYPE_QUICK_CLEAN);
                            break;
                        case 3:
                            ShortcutNotifier.getInstance().showShortcut(CleanApplication.getContext(), ShortcutNotifier.TYPE_COOLER);
                            break;
                        case 4:
                            ShortcutNotifier.getInstance().showShortcut(CleanApplication.getContext(), ShortcutNotifier.TYPE_BATTERY);
                            break;
                        case 5:
                            ShortcutNotifier.getInstance().showShortcut(CleanApplication.getContext(), ShortcutNotifier.TYPE_BOOST);
                            break;
                        case 6:
                            ShortcutNotifier.getInstance().showShortcut(CleanApplication.getContext(), ShortcutNotifier.TYPE_NOTIFICATION_CLEAN);
                            break;
                        case 0:
                        default:
                            ShortcutNotifier.getInstance().showShortcut(CleanApplication.getContext(), ShortcutNotifier.TYPE_DEFAULT);
                            break;
                    }
                    rotateIndex++;

                }, throwable -> {
                });
    }

    // Shortcut update timer
    private void startShortcutTimer() {
        // Defaults to enabled when the key was never stored; when it is disabled no timer is
        // created, and shortcutTimer keeps its previous value, which may be null or a disposed
        // timer.
        if (MMKV.defaultMMKV().decodeBool(ClosCleanhortcutActivity.SHORTCUT_ENABLE_KEY, true)) {
            // Notification bar shortcuts update interval, 1 second
            shortcutTimer = Observable.interval(1000, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> updateShortcuts(tick), throwable -> {
                    });
        }
    }

    /**
     * 重启monitor
     */
    private void toggleListenerComponent() {
        // Disables and then re-enables the listener component; DONT_KILL_APP keeps this process
        // alive through both changes, and the component ends up enabled.
        ComponentName cn = new ComponentName(this, CleanNotiListenerService.class);
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Runs on the main thread, the same thread the timer subscribers observe on, so shortcutTimer
     * is replaced or disposed only from that thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShortcutEvent event) {
        if (event.getEnabled()) {
            // A timer still running from onCreate is stopped first, so only one ticks.
            if (shortcutTimer != null) {
                shortcutTimer.dispose();
            }
            // If the MMKV flag is false, no new timer starts even though the event asked to enable
            // one.
            startShortcutTimer();
        } else {
            if (shortcutTimer != null) {
                if (!shortcutTimer.isDisposed()) {
                    shortcutTimer.dispose();
                }
            }

            // Stopping the timer only ends updates, so the progress notification already shown is
            // removed here as well.
            ShortcutProgressNotifier.getInstance().cancelNotification(CleanApplication.getContext());
        }
    }
}
