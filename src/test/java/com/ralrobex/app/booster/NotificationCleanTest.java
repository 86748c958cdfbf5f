/*
 * Robolectric tests for the notification cleaner. They cover the access screen, the list of hidden
 * notifications and its clear button, the listener service that hides notifications of ignored
 * packages, the ignore list screen, and the toolbar shortcuts for the torch and closing. Database
 * reads and writes go through Screens.off, and results that arrive later are polled with
 * Screens.await until a condition holds. Each test first calls Screens.forgetDatabases so that
 * rows from earlier tests cannot show, and RxJava plugins are reset afterwards. The test instance
 * itself subscribes to EventBus to collect IgnoredPackage events while it is registered.
 */
package com.ralrobex.app.booster;

import static com.ralrobex.app.booster.Screens.await;
import static com.ralrobex.app.booster.Screens.laidOut;
import static com.ralrobex.app.booster.Screens.off;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.app.booster.boost.CompleteActivity;
import com.ralrobex.app.booster.clear_notify.CleanNotiListenerService;
import com.ralrobex.app.booster.clear_notify.activity.CCleanNPActivity;
import com.ralrobex.app.booster.clear_notify.activity.CNCleanIActivity;
import com.ralrobex.app.booster.clear_notify.activity.CleCleanotActivity;
import com.ralrobex.app.booster.notifications.shortcut.CleanSutReceiver;
import com.ralrobex.app.booster.notifications.shortcut.ClosCleanhortcutActivity;
import com.ralrobex.app.booster.service.CleanService;
import com.ralrobex.base.BaseLibraryTest;
import com.ralrobex.base.db.hidden_notifications.HiddenNotification;
import com.ralrobex.base.db.hidden_notifications.HiddenNotificationDatabaseManager;
import com.ralrobex.base.db.ignore_package.IgnorePackageDatabaseHolder;
import com.ralrobex.base.db.ignore_package.IgnoredPackage;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by onEvent only between register and unregister in the ignore-switch test.
     */
    private final List<IgnoredPackage> ignoreEvents = new ArrayList<>();

    @Subscribe
    public void onEvent(IgnoredPackage event) {
        ignoreEvents.add(event);
    }

    @Before
    public void forgetDatabases() throws ReflectiveOperationException {
        Screens.forgetDatabases();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private void grantAccess() {
        // Writing the listener's flattened component name into this secure setting is what marks
        // it as an enabled notification listener.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, CleanNotiListenerService.class).flattenToString());
    }

    private List<HiddenNotification> hidden() throws Exception {
        // Reads every stored hidden-notification row.
        return off(() -> HiddenNotificationDatabaseManager.getInstance().getDatabase(app).getDao().getAll());
    }

    /**
     * Stores one hidden-notification row for the package and title, with fixed content text.
     */
    private void hide(String pkg, String title) throws Exception {
        HiddenNotification row = new HiddenNotification();
        row.setPackageName(pkg);
        row.setTitle(title);
        row.setContent("text");
        off(() -> {
            HiddenNotificationDatabaseManager.getInstance().getDatabase(app).getDao().insertAll(row);
            return null;
        });
    }

    private void ignore(String pkg) throws Exception {
        off(() -> {
            IgnorePackageDatabaseHolder.getInstance().getDatabase(app).getDao().insertAll(new IgnoredPackage(pkg));
            return null;
        });
    }

    /**
     * Builds a posted notification carrying the given title and text extras. It has a null tag and
     * the current user, so notifications from one package differ only by id and get distinct keys.
     */
    private static StatusBarNotification posted(String pkg, int id, CharSequence title, String text) {
        Notification notification = new Notification();
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        notification.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, 0, notification, Process.myUserHandle(), 0);
    }

    @Test
    public void withoutAccessThePermissionScreenLeadsToSettingsAndOnOnceGranted() {
        // androidx keeps the last listener list it read while the setting is unset
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        // No intent is passed; the screen decides what to show from the access setting alone.
        CCleanNPActivity permission = Screens.start(CCleanNPActivity.class, null);
        assertEquals(View.INVISIBLE, permission.findViewById(R.id.view_enable).getVisibility());
        // The enable view stays invisible until the access animation has been shown.
        Screens.shown(permission, R.id.lavNotificationAccess);
        assertEquals(View.VISIBLE, permission.findViewById(R.id.view_enable).getVisibility());
        Screens.click(permission, R.id.clickEnable);
        Intent settings = shadowOf(permission).getNextStartedActivity();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", settings.getAction());

        // While access is still off, returning with request code 2222 keeps the screen open and
        // starts nothing.
        permission.onActivityResult(2222, Activity.RESULT_CANCELED, null);
        assertFalse(permission.isFinishing());
        assertNull(shadowOf(permission).getNextStartedActivity());

        grantAccess();
        // The same cancelled result now opens the list and finishes the screen, so the decision
        // rests on the access setting and not on the result code.
        permission.onActivityResult(2222, Activity.RESULT_CANCELED, null);
        assertEquals(CleCleanotActivity.class.getName(),
                shadowOf(permission).getNextStartedActivity().getComponent().getClassName());
        assertTrue(permission.isFinishing());
    }

    @Test
    public void hiddenNotificationsAreListedAndClearingRemovesTheChecked() throws Exception {
        grantAccess();
        BaseLibraryTest.install("com.example.chat", false);
        hide("com.example.chat", "one");
        hide("com.example.chat", "two");
        hide("com.example.chat", "three");

        CleCleanotActivity list = Screens.start(CleCleanotActivity.class, null);
        TextView count = list.findViewById(R.id.countText);
        // The count text is filled after loading, so the test waits until it reports all 3 rows
        // selected.
        await(() -> count.getText().toString().equals(list.getString(R.string.clean_tips_select_result, 3)));
        CheckBox all = list.findViewById(R.id.selectAllBox);
        // Every row starts selected, so the select-all box starts ticked.
        assertTrue(all.isChecked());
        // the first row (after the header) unchecked: the select-all box clears, that row stays
        laidOut((RecyclerView) list.findViewById(R.id.rvNotifications)).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.checkbox).performClick();
        assertFalse(all.isChecked());
        Screens.click(list, R.id.clearButton);

        Intent result = shadowOf(list).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("type", -1));
        // Three rows minus the one unticked gives 2 cleared rows.
        assertEquals(2, result.getIntExtra("result_value", -1));
        // Clearing also posts a notification under id 565, the same id the listener test checks.
        Notification summary = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(565);
        assertNotNull(summary);
        // Deletion completes later, so the test polls until only the unticked row is left (3 − 2 =
        // 1).
        await(() -> {
            try {
                return hidden().size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void anEmptyListClearsNothing() throws Exception {
        grantAccess();
        CleCleanotActivity list = Screens.start(CleCleanotActivity.class, null);
        ArrayList<View> empty = new ArrayList<>();
        await(() -> {
            // The empty list is recognised by a view carrying the no_data text once layout has
            // run.
            laidOut((RecyclerView) list.findViewById(R.id.rvNotifications)).findViewsWithText(empty, list.getString(R.string.no_data), View.FIND_VIEWS_WITH_TEXT);
            return !empty.isEmpty();
        });
        Screens.click(list, R.id.clearButton);
        // With no rows, clearing starts no result screen.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void theListenerHidesAndKeepsTheNotificationsOfIgnoredAppsOnly() throws Exception {
        BaseLibraryTest.install("com.example.chat", false);
        // Only com.example.chat is on the ignore list; com.example.mail is not.
        ignore("com.example.chat");
        CleanNotiListenerService listener = Robolectric.setupService(CleanNotiListenerService.class);
        StatusBarNotification chat = posted("com.example.chat", 1, "Hello", "How are you");
        StatusBarNotification blank = posted("com.example.chat", 2, "", null);
        StatusBarNotification other = posted("com.example.mail", 1, "Hello", "How are you");
        // A SpannableString title checks that styled text is handled, not just String.
        StatusBarNotification styled = posted("com.example.chat", 3, new SpannableString("Sale"), null);
        shadowOf(listener).addActiveNotification(styled);
        shadowOf(listener).addActiveNotification(blank);
        shadowOf(listener).addActiveNotification(other);
        // The key returned here identifies the chat notification in the active list.
        String chatKey = shadowOf(listener).addActiveNotification(chat);
        // the ignore list loads on a thread of its own: post until it is in
        await(() -> {
            // Posting is repeated because the ignore list may not be loaded yet. Once it is, the
            // chat notification drops out of the active list.
            listener.onNotificationPosted(chat);
            for (StatusBarNotification active : listener.getActiveNotifications()) {
                if (active.getKey().equals(chatKey)) return false;
            }
            return true;
        });
        listener.onNotificationPosted(styled);
        listener.onNotificationPosted(blank);
        listener.onNotificationPosted(other);
        // Of the four notifications, the chat and the styled one are expected to be removed. The
        // blank one, with an empty title, and the mail one from a package that is not ignored
        // stay, giving 2.
        assertEquals(2, listener.getActiveNotifications().length);

        listener.onNotificationRemoved(other);
        listener.onNotificationRemoved(blank);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removing notifications that were not hidden does not post the summary under id 565.
        assertNull(shadowOf(nm).getNotification(565));
        listener.onNotificationRemoved(chat);
        // Removing a hidden one does post the summary.
        assertNotNull(shadowOf(nm).getNotification(565));
        listener.onNotificationRemoved(styled);
        await(() -> {
            try {
                List<HiddenNotification> rows = hidden();
                // Exactly the chat (Hello) and styled (Sale) notifications are stored; the blank
                // and mail ones are not.
                return rows.size() == 2 && rows.stream().map(HiddenNotification::getTitle).collect(Collectors.toSet()).equals(Set.of("Hello", "Sale"));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void anIgnoreSwitchIsStoredAndTheListenerFollowsIt() throws Exception {
        BaseLibraryTest.install("com.example.chat", false);
        BaseLibraryTest.install("com.example.game", false);
        ignore("com.example.chat");
        CleanNotiListenerService listener = Robolectric.setupService(CleanNotiListenerService.class);
        // Registered so that onEvent records what the ignore screen posts when a switch changes.
        EventBus.getDefault().register(this);

        Screens.loadsFirst();
        CNCleanIActivity ignoreList = Screens.start(CNCleanIActivity.class, null);
        RecyclerView list = ignoreList.findViewById(R.id.recyclerView);
        // The list loads later. It counts three items, with the two installed apps at positions 1
        // and 2.
        await(() -> list.getAdapter().getItemCount() == 3);
        laidOut(list);
        CheckBox chat = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb);
        CheckBox game = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.cb);
        // Chat starts ticked because it is already in the ignore table; game does not.
        assertTrue(chat.isChecked());
        assertFalse(game.isChecked());
        game.performClick();
        // Unregistered right after the click so that only the event from that click is counted.
        EventBus.getDefault().unregister(this);

        assertEquals(1, ignoreEvents.size());
        assertEquals("com.example.game", ignoreEvents.get(0).getPackageName());
        // Ticking game yields one event for that package with isAdded true.
        assertTrue(ignoreEvents.get(0).isAdded());
        await(() -> {
            try {
                // The stored table grows from one package to two.
                return off(() -> IgnorePackageDatabaseHolder.getInstance().getDatabase(app).getDao().getAll()).size() == 2;
            } catch (Exception e) {
                return false;
            }
        });
        StatusBarNotification gameNews = posted("com.example.game", 1, "Level up", null);
        shadowOf(listener).addActiveNotification(gameNews);
        listener.onNotificationPosted(gameNews);
        // The listener now follows the new entry: a game notification is dropped from the active
        // list.
        assertEquals(0, listener.getActiveNotifications().length);
    }

    @Test
    public void theToolbarTogglesTheTorchAndItsCloseButtonTurnsTheToolbarOff() throws Exception {
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        // The camera must report a flash unit, or the torch mode of camera "0" could not be set.
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", back);
        Robolectric.buildService(CleanService.class).create().startCommand(0, 1);
        // The state is read first because the toggle flips whatever it was before, rather than
        // setting a fixed value.
        boolean before = CleanApplication.isActive();

        new CleanSutReceiver().onReceive(app, new Intent(CleanSutReceiver.ACTION_SHORTCUT)
                .putExtra(CleanSutReceiver.EXTRA_SHORTCUT_TYPE, CleanSutReceiver.TYPE_TOGGLE));
        // One toggle flips both the torch mode of camera "0" and the active flag.
        assertEquals(!before, shadowOf(cameras).getTorchMode("0"));
        assertEquals(!before, CleanApplication.isActive());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The toolbar notification under id 868 uses the progress layout after the toggle.
        assertEquals(R.layout.notification_cleaner_progress_layout,
                shadowOf(nm).getNotification(868).contentView.getLayoutId());

        new CleanSutReceiver().onReceive(app, new Intent(CleanSutReceiver.ACTION_SHORTCUT)
                .putExtra(CleanSutReceiver.EXTRA_SHORTCUT_TYPE, CleanSutReceiver.TYPE_CLOSE));
        assertEquals("close", ShadowToast.getTextOfLatestToast());
        // The close shortcut starts its confirm screen from the application context, so it is read
        // from the application's shadow.
        Intent close = shadowOf(app).getNextStartedActivity();
        assertEquals(ClosCleanhortcutActivity.class.getName(), close.getComponent().getClassName());
        ClosCleanhortcutActivity confirm = Screens.start(ClosCleanhortcutActivity.class, close);
        Screens.click(confirm, R.id.close_turn_off);
        // Reading with a default of true means only a stored false passes. Turning off also
        // removes the 868 notification and finishes the screen.
        assertFalse(MMKV.defaultMMKV().decodeBool(ClosCleanhortcutActivity.SHORTCUT_ENABLE_KEY, true));
        assertNull(shadowOf(nm).getNotification(868));
        assertTrue(confirm.isFinishing());
    }
}
