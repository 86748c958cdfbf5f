/*
 * Robolectric tests drive the app lock on the fake Android runtime: a password is set in
 * CCleanGActivity, an app is locked from LockMainActivity's list, and ACleanLService starts
 * USCleanActivity for it when fed fake foreground events. The helper type fills the password field
 * and presses confirm on whichever screen is open. The helper bringToFront adds a usage event and
 * runs the main looper a second on. Screens and service share AppLockManager.getInstance, so the
 * first test's steps must keep their order: each relies on the password, locks and intents the one
 * before left.
 */
package com.ralrobex.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.app.booster.MainActivity;
import com.ralrobex.app.booster.R;
import com.ralrobex.app.booster.Screens;
import com.ralrobex.applock.db.package_locked.LockedPackage;
import com.ralrobex.applock.lock.CCleanGActivity;
import com.ralrobex.applock.lock.LockMainActivity;
import com.ralrobex.applock.lock.USCleanActivity;
import com.ralrobex.applock.manager.AppLockManager;
import com.ralrobex.base.BaseLibraryTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    /**
     * The Robolectric application; its shadow records the activities and services started, and the
     * asserts pop them one at a time.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Both the password-setting screen and the unlock screen use the ids edit_password and
     * button_confirm, so one helper serves both. performClick runs the confirm handler at once, so
     * isFinishing can be asserted right after.
     */
    private static void type(android.app.Activity screen, String password) {
        ((EditText) screen.findViewById(R.id.edit_password)).setText(password);
        screen.findViewById(R.id.button_confirm).performClick();
    }

    /** An app (or one of its screens) comes to the front now; the service's next look, a second later, sees it. */
    private static void bringToFront(ShadowUsageStatsManager usage, String pkg, String screen) throws InterruptedException {
        usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg).setClass(screen)
                .setTimeStamp(System.currentTimeMillis()).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        // Two milliseconds pass so that events added back to back never share a time stamp.
        Thread.sleep(2);
        // Advancing the main looper's clock by a second runs the tasks that fall due in it.
        // Without this the service would not look again, and no lock screen would start before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aLockedAppAsksForThePasswordUntilItIsGivenAndAgainOnceLeft() throws InterruptedException {
        BaseLibraryTest.install("com.example.bank", false);
        BaseLibraryTest.install("com.example.game", false);
        AppLockManager manager = AppLockManager.getInstance();
        // The inserted rows alone lock neither app: both boxes start unchecked, and the game is
        // still unlocked after only the bank's box is clicked.
        manager.insert(new LockedPackage("com.example.bank"));
        manager.insert(new LockedPackage("com.example.game"));

        // the password is set; an empty one is refused
        shadowOf(app).clearStartedServices();
        // Services started before this point were cleared just above, so the service checked below
        // can only come from this screen, started with TYPE 0.
        CCleanGActivity setPassword = Screens.start(CCleanGActivity.class, new Intent(app, CCleanGActivity.class).putExtra("TYPE", 0));
        type(setPassword, "");
        assertFalse(setPassword.isFinishing());
        type(setPassword, "1234");
        assertTrue(setPassword.isFinishing());
        // Each flag is read with the opposite of the expected value as its default, so the assert
        // fails if the screen never wrote the key.
        assertFalse(manager.getBoolean("is_lock", true));
        assertTrue(manager.getBoolean("app_lock_state", false));
        assertEquals(ACleanLService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // the main screen lists both apps unlocked; the bank's box locks it
        Intent mainIntent = shadowOf(setPassword).getNextStartedActivity();
        assertEquals(LockMainActivity.class.getName(), mainIntent.getComponent().getClassName());
        LockMainActivity main = Screens.start(LockMainActivity.class, mainIntent);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The adapter fills after the screen starts, so the test waits for both installed apps
        // before laying the list out. It then takes row 0 as the bank.
        Screens.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        Screens.laidOut(list);
        CheckBox bankBox = (CheckBox) Screens.row(list, 0, R.id.cb);
        assertFalse(bankBox.isChecked());
        bankBox.performClick();
        // The lock is written after the click returns, so it is awaited rather than read at once.
        Screens.await(() -> manager.isLocked("com.example.bank"));
        assertFalse(manager.isLocked("com.example.game"));

        // the guard: an unlocked app passes, the locked one gets the unlock screen
        ServiceController<ACleanLService> service = Robolectric.buildService(ACleanLService.class).create().startCommand(0, 1);
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        bringToFront(usage, "com.example.game", null);
        assertNull(shadowOf(app).getNextStartedActivity());
        bringToFront(usage, "com.example.bank", null);
        Intent lock = shadowOf(app).getNextStartedActivity();
        assertEquals(USCleanActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("com.example.bank", lock.getStringExtra("lock_package_name"));
        USCleanActivity unlock = Screens.start(USCleanActivity.class, lock);
        // The unlock screen now reports this app and USCleanActivity as in front, as a device
        // would. The service's next look therefore sees its own screen rather than the bank.
        bringToFront(usage, app.getPackageName(), USCleanActivity.class.getName());

        // a wrong password keeps it locked; the right one lets the bank through, and it stays open
        type(unlock, "9999");
        assertFalse(unlock.isFinishing());
        type(unlock, "1234");
        assertTrue(unlock.isFinishing());
        // The unlock screen told the service by a start intent. Robolectric runs onStartCommand
        // only when told, so that intent is handed to the running service with start id 2.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        bringToFront(usage, "com.example.bank", null);
        assertNull(shadowOf(app).getNextStartedActivity());

        // left for another app, the bank is locked again when it comes back
        bringToFront(usage, "com.example.game", null);
        bringToFront(usage, "com.example.bank", null);
        assertEquals(USCleanActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void theHomeTileOpensTheMainScreenOnlyWithTheRightPassword() {
        // The password is stored straight under KEY_PASSWORD, skipping the setting screen. is_lock
        // is set to false, the value the password screen left in the first test.
        AppLockManager.getInstance().putString(AppLockManager.KEY_PASSWORD, "1234");
        AppLockManager.getInstance().putBoolean("is_lock", false);
        Screens.usageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = Screens.start(MainActivity.class, null);
        Screens.click(home, R.id.app_lock);
        Intent asked = shadowOf(home).getNextStartedActivity();
        assertEquals("lock_from_lock_main_activity", asked.getStringExtra("lock_from"));
        USCleanActivity screen = Screens.start(USCleanActivity.class, asked);

        type(screen, "9999");
        assertFalse(screen.isFinishing());
        // A wrong password shows the lock_password_wrong toast, empties the field for the next
        // try, and starts nothing.
        assertEquals(screen.getString(R.string.lock_password_wrong), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) screen.findViewById(R.id.edit_password)).getText().toString());
        assertNull(Screens.next(screen));
        type(screen, "1234");
        assertTrue(screen.isFinishing());
        assertEquals(LockMainActivity.class.getName(), Screens.next(screen));
    }

    @Test
    public void theTableKeepsOneRowPerPackage() {
        AppLockManager manager = AppLockManager.getInstance();
        manager.insert(new LockedPackage("com.example.game"));
        manager.insert(new LockedPackage("com.example.game"));
        // The count is read after refreshCache, so it reflects the table rather than a list cached
        // before the second insert.
        manager.refreshCache();
        assertEquals(1, manager.getLockedPackages().size());
    }
}
