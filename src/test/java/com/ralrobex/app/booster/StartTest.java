/*
 * Checks what happens when the app process starts. The application is expected to start the
 * background service and prepare its rule database; the service runs in the foreground and posts a
 * rotating set of notifications, driven by a fake clock; the boot receiver starts the service; and
 * the splash screen's ad request reports a failure to the tracker. Tests that swap RxJava
 * schedulers rely on tearDown to restore the real ones.
 */
package com.ralrobex.app.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.island.analytics.Tracker;
import com.ralrobex.app.booster.notifications.shortcut.ShortcutEvent;
import com.ralrobex.app.booster.service.CleanReceiver;
import com.ralrobex.app.booster.service.CleanService;
import com.ralrobex.base.BaseApplication;
import com.ralrobex.base.BaseLibraryTest;
import com.ralrobex.base.utils.junk.JunkPackage;
import com.ralrobex.base.utils.junk.JunkScanner;
import com.ralrobex.base.utils.junk.Rule;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import remote.service.aidl.IRemoteService;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Robolectric creates this application from the manifest before each test, so its onCreate has
     * already run when a test begins.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Without this, a TestScheduler set by one test would stay installed, and timed work in
        // later tests would never run.
        RxJavaPlugins.reset();
    }

    @Test
    public void applicationStartsTheServiceCopiesTheRulesAndRecordsInstalledRulePackages() {
        assertTrue(app instanceof CleanApplication);
        // Application start-up alone must have started the service and copied rules-db.db into the
        // database folder.
        assertEquals(CleanService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(app.getDatabasePath("rules-db.db").exists());

        // Of the two rule packages only com.example.chat is installed, so recording keeps one row
        // and skips com.example.gone.
        BaseLibraryTest.install("com.example.chat", false);
        for (String pkg : new String[]{"com.example.chat", "com.example.gone"}) {
            Rule rule = new Rule();
            rule.setPkg(pkg);
            rule.setDir("/" + pkg);
            BaseApplication.getInstance().getDaoSession().getRuleDao().insert(rule);
        }
        JunkScanner.recordInstalledRulePackages();

        List<JunkPackage> recorded = BaseApplication.getInstance().getDaoSession().getPackageInfoDao().loadAll();
        assertEquals(1, recorded.size());
        assertEquals("com.example.chat", recorded.get(0).getPackageName());
    }

    @Test
    public void serviceRunsInTheForegroundAndShowsTheToolbarUntilItIsTurnedOff() {
        TestScheduler clock = new TestScheduler();
        // Timed work on the computation scheduler now runs only when the test advances clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // Starts with flags 0 and start id 1, as the system would after a startService call.
        ServiceController<CleanService> controller = Robolectric.buildService(CleanService.class).create().startCommand(0, 1);
        CleanService service = controller.get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // The foreground notification and the toolbar read below share this id.
        assertEquals(868, shadowOf(service).getLastForegroundNotificationId());
        assertNotNull(manager.getNotificationChannel("channel_guard"));
        assertTrue(service.onBind(null) instanceof IRemoteService);

        // One second of fake time lets the first periodic tick post the toolbar.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        Notification toolbar = shadowOf(manager).getNotification(868);
        assertEquals(R.layout.notification_cleaner_progress_layout, toolbar.contentView.getLayoutId());
        // the rotation every 10 s: types 0 and 1 have no screen and post nothing, then quick clean
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(0));
        assertNotNull(shadowOf(manager).getNotification(2224));
        // then the cooler and the battery, each in a notification of its own
        clock.advanceTimeBy(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(manager).getNotification(2225));
        assertNotNull(shadowOf(manager).getNotification(2226));

        // false turns the toolbar off; the service hears it through the default EventBus, and
        // idling lets any delivery posted to the main thread run.
        EventBus.getDefault().post(new ShortcutEvent(false));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(868));
        // Runs the service's onDestroy so that this service's lifecycle ends inside the test.
        controller.destroy();
    }

    @Test
    public void receiverStartsTheService() {
        // Drops the start recorded during application start-up, so the assertion sees only the
        // receiver's start.
        shadowOf(app).clearStartedServices();
        new CleanReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(CleanService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void appOpenAdIsAskedForInTheForegroundAndItsFailureTracked() {
        // what Android does at the process start: the manifest's startup provider runs
        Robolectric.setupContentProvider(InitializationProvider.class, "com.ralrobex.app.booster.androidx-startup");
        shadowOf(Looper.getMainLooper()).idle();
        // Counts the events already sent, so the check below looks only at events added by the
        // splash screen.
        int before = Tracker.getInstance().getSentEvents().size();
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        List<Tracker.Event> events = Tracker.getInstance().getSentEvents();
        assertTrue(events.size() > before);
        // The request fails in the test, and the failure must be the most recent event sent.
        assertEquals("ad_request_fail", events.get(events.size() - 1).name);
    }
}
