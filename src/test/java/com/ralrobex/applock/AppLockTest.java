package com.ralrobex.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ralrobex.app.booster.R;
import com.ralrobex.applock.db.package_locked.LockedPackage;
import com.ralrobex.applock.lock.CCleanGActivity;
import com.ralrobex.applock.lock.USCleanActivity;
import com.ralrobex.applock.manager.AppLockManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void type(android.app.Activity screen, String password) {
        ((EditText) screen.findViewById(R.id.edit_password)).setText(password);
        screen.findViewById(R.id.button_confirm).performClick();
    }

    @Test
    public void settingAPasswordSwitchesTheLockOnAndAnEmptyOneIsRefused() {
        CCleanGActivity screen = Robolectric.buildActivity(CCleanGActivity.class,
                new Intent(app, CCleanGActivity.class).putExtra("TYPE", 0)).setup().get();
        type(screen, "");
        assertFalse(screen.isFinishing());
        assertTrue(AppLockManager.getInstance().getBoolean("is_lock", true));

        type(screen, "1234");
        assertTrue(screen.isFinishing());
        assertEquals("1234", AppLockManager.getInstance().getString(AppLockManager.KEY_PASSWORD));
        assertFalse(AppLockManager.getInstance().getBoolean("is_lock", true));
        assertTrue(AppLockManager.getInstance().getBoolean("app_lock_state", false));
        Intent started;
        do {
            started = shadowOf(app).getNextStartedService();
        } while (!ACleanLService.class.getName().equals(started.getComponent().getClassName()));
    }

    @Test
    public void onlyTheRightPasswordUnlocks() {
        AppLockManager.getInstance().putString(AppLockManager.KEY_PASSWORD, "1234");
        USCleanActivity screen = Robolectric.buildActivity(USCleanActivity.class, new Intent(app, USCleanActivity.class)
                .putExtra("lock_package_name", "com.ralrobex.app.booster")
                .putExtra("lock_from", "lock_from_lock_main_activity")).setup().get();

        type(screen, "9999");
        assertFalse(screen.isFinishing());
        assertEquals("", ((EditText) screen.findViewById(R.id.edit_password)).getText().toString());
        type(screen, "1234");
        assertTrue(screen.isFinishing());
    }

    /** An app comes to the front now; the service's next look, a second later, sees it. */
    private static void bringToFront(ShadowUsageStatsManager usage, String pkg) throws InterruptedException {
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg)
                .setTimeStamp(System.currentTimeMillis()).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        Thread.sleep(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void serviceLocksOnlyALockedPackageThatComesToTheFront() throws InterruptedException {
        AppLockManager manager = AppLockManager.getInstance();
        LockedPackage bank = new LockedPackage("com.example.bank");
        bank.setLocked(true);
        manager.insert(bank);
        manager.insert(new LockedPackage("com.example.game"));
        manager.putBoolean("app_lock_state", true);
        ServiceController<ACleanLService> service = Robolectric.buildService(ACleanLService.class).create().startCommand(0, 1);
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));

        bringToFront(usage, "com.example.game");
        assertNull(shadowOf(app).getNextStartedActivity());

        bringToFront(usage, "com.example.bank");
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(USCleanActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("com.example.bank", lock.getStringExtra("lock_package_name"));
        service.destroy();
    }

    @Test
    public void theTableKeepsOneRowPerPackage() {
        AppLockManager manager = AppLockManager.getInstance();
        manager.insert(new LockedPackage("com.example.game"));
        manager.insert(new LockedPackage("com.example.game"));
        manager.refreshCache();
        assertEquals(1, manager.getLockedPackages().size());
    }
}
