/*
 * Checks the launcher splash, the home screen and the guide screen under Robolectric. Tests cover
 * what each screen shows, which screen each tile, drawer item or card starts, and how the screens
 * react to refused permissions or usage access. Each test starts screens through the Screens
 * helpers and reads the started activity back with next. App state is set up through
 * BaseLibraryTest.install, MMKV keys, the Robolectric application shadow and the databases, which
 * Screens.forgetDatabases resets before every test.
 */
package com.ralrobex.app.booster;

import static com.ralrobex.app.booster.Screens.answerPermissions;
import static com.ralrobex.app.booster.Screens.await;
import static com.ralrobex.app.booster.Screens.next;
import static com.ralrobex.app.booster.Screens.off;
import static com.ralrobex.app.booster.Screens.rows;
import static com.ralrobex.app.booster.Screens.usageAccess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ralrobex.app.booster.about.AboutActivity;
import com.ralrobex.app.booster.common.COCleanptActivity;
import com.ralrobex.app.booster.boost.BooCleannktActivity;
import com.ralrobex.app.booster.clean.adapter.expandable.QuickCleanEActivity;
import com.ralrobex.app.booster.clear_notify.activity.CCleanNPActivity;
import com.ralrobex.app.booster.hot_tools.battery.BaCleannActivity;
import com.ralrobex.app.booster.hot_tools.clipboard.CleanClipboardActivity;
import com.ralrobex.app.booster.hot_tools.cooler.CCleanPUCActivity;
import com.ralrobex.app.booster.hot_tools.game.GCleanBActivity;
import com.ralrobex.app.booster.settings.CleanRateActivity;
import com.ralrobex.app.booster.settings.CleanSettingsActivity;
import com.ralrobex.app.booster.storages.big_files.BCleanFActivity;
import com.ralrobex.app.booster.storages.duplicate_photo.DCleanPActivity;
import com.ralrobex.app.booster.storages.packages.CleanMgrAppsrActivity;
import com.ralrobex.applock.lock.CCleanGActivity;
import com.ralrobex.applock.manager.AppLockManager;
import com.ralrobex.base.BaseLibraryTest;
import com.ralrobex.base.db.hidden_notifications.HiddenNotification;
import com.ralrobex.base.db.hidden_notifications.HiddenNotificationDatabaseManager;
import com.ralrobex.base.db.ignore_package.IgnorePackageDatabaseHolder;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The intent a launcher would send; its component is the manifest's launcher activity.
     */
    private Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Grants storage up front so the home starts without a storage permission request to answer;
     * the intent may be null.
     */
    private MainActivity home(Intent intent) {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Screens.start(MainActivity.class, intent);
    }

    @Before
    public void forgetDatabases() throws ReflectiveOperationException {
        Screens.forgetDatabases();
    }

    @Test
    public void theSplashStartsTheAppOnceAndIsSkippedLater() {
        assertEquals(SplashActivity.class.getName(), launcher().getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        assertFalse(splash.isFinishing());
        // Before the start button is pressed nothing is launched, and Back does not close the
        // splash.
        assertNull(next(splash));
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        Screens.click(splash, R.id.btn_start);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
        // The click stores APP_STARTED and a nonzero INSTALL_TIME in the default MMKV, and the
        // second splash below relies on these.
        assertTrue(MMKV.defaultMMKV().decodeBool("APP_STARTED", false));
        assertTrue(MMKV.defaultMMKV().decodeLong("INSTALL_TIME", 0) > 0);

        // With APP_STARTED set, the splash finishes during setup and goes straight to the home.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), next(again));
    }

    @Test
    public void homeShowsStorageSeedsTheListsAndShowsHiddenNotifications() throws Exception {
        BaseLibraryTest.install("com.example.chat", false);
        BaseLibraryTest.install("com.example.game", false);
        HiddenNotification hidden = new HiddenNotification();
        hidden.setPackageName("com.example.chat");
        hidden.setTitle("Hello");
        // The hidden notification is inserted through Screens.off; the callable returns null
        // because insertAll gives no result.
        off(() -> {
            HiddenNotificationDatabaseManager.getInstance().getDatabase(app).getDao().insertAll(hidden);
            return null;
        });

        MainActivity home = home(null);
        String used = ((TextView) home.findViewById(R.id.text_view_storage_info)).getText().toString();
        // The text itself is the failure message, so a mismatch shows what was displayed; both
        // storage texts only need to contain a digit.
        assertTrue(used, used.matches(".*\\d.*"));
        assertTrue(((TextView) home.findViewById(R.id.text_view_storage_info_all)).getText().toString().matches(".*\\d.*"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 565 and the cleared FIRST_START flag appear later than setup, so both are
        // polled with await.
        await(() -> shadowOf(nm).getNotification(565) != null);
        await(() -> !MMKV.defaultMMKV().decodeBool("FIRST_START", true));
        // On this first start, both installed packages end up in the ignore list and among the
        // locked packages.
        assertEquals(2, off(() -> IgnorePackageDatabaseHolder.getInstance().getDatabase(app).getDao().getAll()).size());
        assertEquals(2, AppLockManager.getInstance().getLockedPackages().size());
        // no rate prompt on the day of the install
        assertNull(next(home));
    }

    @Test
    public void homeTilesOpenTheirFeatures() {
        MainActivity home = home(null);
        // tiles and screens are index-aligned, so tiles[i] must start screens[i]; junk and
        // quick_clean both lead to QuickCleanEActivity.
        int[] tiles = {R.id.junk, R.id.quick_clean, R.id.boost, R.id.cpu_cooler, R.id.battery_saver, R.id.clipboard,
                R.id.game_boost, R.id.notifications, R.id.big_files, R.id.dup_photos, R.id.manage_apps};
        Class<?>[] screens = {QuickCleanEActivity.class, QuickCleanEActivity.class, BooCleannktActivity.class,
                CCleanPUCActivity.class, BaCleannActivity.class, CleanClipboardActivity.class, GCleanBActivity.class,
                CCleanNPActivity.class, BCleanFActivity.class, DCleanPActivity.class, CleanMgrAppsrActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            Screens.click(home, tiles[i]);
            assertEquals(screens[i].getName(), next(home));
        }
    }

    @Test
    public void homeTilesSayWhenAPermissionOrAccessIsRefused() {
        // With storage refused, the home asks for it at start and again on the junk tile. Both
        // requests are answered with a refusal, after which the tile shows permission_ungranted
        // and starts nothing.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = Screens.start(MainActivity.class, null);
        answerPermissions(home, false);
        Screens.click(home, R.id.junk);
        answerPermissions(home, false);
        assertEquals(home.getString(R.string.permission_ungranted), ShadowToast.getTextOfLatestToast());
        assertNull(next(home));

        // With usage access ignored, the app lock tile shows a dialog instead of opening.
        usageAccess(AppOpsManager.MODE_IGNORED);
        Screens.click(home, R.id.app_lock);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Coming back with request code 2222 while access is still ignored shows the error toast;
        // once access is allowed, the same return opens CCleanGActivity.
        home.onActivityResult(2222, Activity.RESULT_CANCELED, null);
        assertEquals(home.getString(R.string.error_enable_usage_access), ShadowToast.getTextOfLatestToast());
        usageAccess(AppOpsManager.MODE_ALLOWED);
        home.onActivityResult(2222, Activity.RESULT_CANCELED, null);
        assertEquals(CCleanGActivity.class.getName(), next(home));
    }

    @Test
    public void theRatePromptOpensThreeDaysAfterTheInstall() {
        // Three days is 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms before now, which is enough for
        // the home to start CleanRateActivity.
        MMKV.defaultMMKV().encode("INSTALL_TIME", System.currentTimeMillis() - 3L * 24 * 60 * 60 * 1000);
        assertEquals(CleanRateActivity.class.getName(), next(home(null)));
    }

    @Test
    public void drawerItemsShareOpenSettingsFeedbackAndAbout() {
        MainActivity home = home(null);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        NavigationView menu = home.findViewById(R.id.nav_view);
        // Opening without animation makes isDrawerOpen true at once.
        drawer.openDrawer(Gravity.START, false);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Back closes the open drawer (its slide needs frames Robolectric does not draw) and stays
        home.onBackPressed();
        assertFalse(home.isFinishing());

        home.onNavigationItemSelected(menu.getMenu().findItem(R.id.item_share_app));
        Intent share = shadowOf(home).getNextStartedActivity();
        // Sharing goes through a chooser whose wrapped intent carries the share text.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(home.getString(R.string.text_link_to_share_app),
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        home.onNavigationItemSelected(menu.getMenu().findItem(R.id.item_settings));
        assertEquals(CleanSettingsActivity.class.getName(), next(home));
        home.onNavigationItemSelected(menu.getMenu().findItem(R.id.item_about));
        assertEquals(AboutActivity.class.getName(), next(home));
        home.onNavigationItemSelected(menu.getMenu().findItem(R.id.item_feedback));
        assertEquals(Intent.ACTION_SENDTO, shadowOf(home).getNextStartedActivity().getAction());

        // no mail app
        shadowOf(app).checkActivities(true);
        // With checkActivities on, an intent that no installed activity handles cannot be started,
        // so this feedback request finds no mail app and shows a toast.
        home.onNavigationItemSelected(menu.getMenu().findItem(R.id.item_feedback));
        assertEquals(home.getString(R.string.no_email_clients_available), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCameraPermissionAskedByExtraIsExplainedAndItsRefusalToldSo() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The REQUEST_CAMERA_PERMISSION extra makes the home explain the camera permission with a
        // toast right at start.
        MainActivity home = Screens.start(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("REQUEST_CAMERA_PERMISSION", true));
        assertEquals(home.getString(R.string.permission_rationale_camera_toast), ShadowToast.getTextOfLatestToast());
        // the start's storage request overlaps the camera's, and Android answers it empty at once
        answerPermissions(home, false);
        assertEquals(home.getString(R.string.error_permission_required), ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH);
        // A new intent with REQUEST_BLUETOOTH_PERMISSION shows the bluetooth rationale toast once
        // the looper is idle, even though bluetooth is granted.
        home.onNewIntent(new Intent().putExtra("REQUEST_BLUETOOTH_PERMISSION", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.permission_rationale_bluetooth_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guideCardsFollowTheirTypeAndOpenTheirFeature() throws Exception {
        // EXTRA_TYPE 1 gives a ten-card list whose first card is the booster guide; card 0 starts
        // the booster and card 2 starts the quick clean.
        COCleanptActivity guide = Screens.start(COCleanptActivity.class,
                new Intent(app, COCleanptActivity.class).putExtra(COCleanptActivity.EXTRA_TYPE, 1));
        RecyclerView cards = rows(guide, R.id.recyclerView, 10);
        assertEquals(guide.getString(R.string.clean_guide_booster_title138),
                ((TextView) cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title)).getText().toString());
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(BooCleannktActivity.class.getName(), next(guide));
        cards.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(QuickCleanEActivity.class.getName(), next(guide));

        // An EXTRA_TYPE of 7 yields an empty list, while the screen still starts.
        COCleanptActivity none = Screens.start(COCleanptActivity.class,
                new Intent(app, COCleanptActivity.class).putExtra(COCleanptActivity.EXTRA_TYPE, 7));
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertNotNull(none);
    }
}
