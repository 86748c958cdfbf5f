/*
 * Application entry point that keeps a static application context and installs MultiDex before
 * anything else runs. Processes whose name contains ':' stop right after storing the context; the
 * main process then sets up storage, app lock, analytics, rule and database setup, a foreground
 * service and the mobile ads SDK. Static helpers expose the stored context, a caller-set active
 * flag and a running-service check.
 */
package com.ralrobex.app.booster;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.ralrobex.app.booster.ads.AppOpenManager;
import com.ralrobex.app.booster.service.CleanService;
import com.ralrobex.applock.manager.AppLockManager;
import com.ralrobex.base.BaseApplication;
import com.ralrobex.base.utils.LogUtils;
import com.ralrobex.base.helper.ProcessUtils;
import com.ralrobex.base.utils.files.FileUtils;
import com.ralrobex.base.utils.junk.JunkScanner;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.island.analytics.Analyticer;
import com.tencent.mmkv.MMKV;

import java.util.List;

import io.reactivex.Observable;

public class CleanApplication extends BaseApplication {
    /**
     * Null until onCreate runs, so getContext must not be relied on earlier.
     */
    private static Context appContext;
    private final static String TAG = "CleanApplication";

    private static boolean active = false;

    public static Context getContext() {
        return appContext;
    }

    public static boolean isActive() {
        return active;
    }

    /**
     * Matches serviceName against each service's fully qualified class name among at most 50
     * entries, and counts it only if started is set; a matching but unstarted service or an empty
     * list yields false.
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(50);
        boolean isRunning = false;
        for (ActivityManager.RunningServiceInfo service : services) {
            if (service.service.getClassName().equals(serviceName)) {
                if (service.started) {
                    isRunning = true;
                }
            }
        }
        return isRunning;
    }

    public static void setActive(boolean active) {
        CleanApplication.active = active;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so secondary dex classes load before onCreate touches them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the process check so secondary processes also get a context.
        appContext = getApplicationContext();
        // Secondary processes (name contains ':') skip the main initialisation
        String processName = ProcessUtils.getProcessName(this);
        // For example "pkg:remote" returns here, while an empty or null name falls through to full
        // initialisation.
        if (!TextUtils.isEmpty(processName) && processName.contains(":")) {
            return;
        }

        MMKV.initialize(this);
        AppLockManager.getInstance().init(this);
        Analyticer.initialize(
                this,
                NdkUtils.getToken(), NdkUtils.getApiHost());
        if (getApplicationInfo().packageName.equals(ProcessUtils.getProcessName(this))) {
            // Observable.just evaluates its three arguments on the calling thread, so the copy,
            // database and rule work runs synchronously here; the schedulers affect only emission,
            // and the subscriber ignores the values.
            Observable.just(FileUtils.copyDatabase(appContext, RULES_DB_NAME),
                    initGreenDao(),
                    JunkScanner.recordInstalledRulePackages())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.single())
                    .observeOn(io.reactivex.schedulers.Schedulers.single())
                    .subscribe(integer -> {
                    });
        }

        // On newer Android versions this starts the service as a foreground service, which must
        // then promote itself to the foreground within the platform time limit.
        ContextCompat.startForegroundService(this, new Intent(this, CleanService.class));

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                LogUtils.log(TAG, "onInitializationComplete" + initializationStatus.toString());
                // Created only after the ads SDK reports initialisation, so the manager never runs
                // before ads are ready.
                new AppOpenManager(CleanApplication.this);
            }
        });
    }
}
