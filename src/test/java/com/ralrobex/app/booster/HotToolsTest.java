/*
 * Exercises the hot tools under Robolectric: the CPU cooler, battery saver, clipboard cleaner,
 * game booster and app booster, plus the hub that opens them. Each tool is followed from its list
 * screen through to its result screen. Tests install fake apps with BaseLibraryTest.install and
 * start screens through the Screens helpers. They then check which activity each action starts
 * with next, the run times stored in the app_lock preferences, and what the result screens show
 * once their animations end.
 */
package com.ralrobex.app.booster;

import static com.ralrobex.app.booster.Screens.await;
import static com.ralrobex.app.booster.Screens.next;
import static com.ralrobex.app.booster.Screens.off;
import static com.ralrobex.app.booster.Screens.row;
import static com.ralrobex.app.booster.Screens.rows;
import static com.ralrobex.app.booster.Screens.usageAccess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.app.booster.hot_tools.HCleanTsActivity;
import com.ralrobex.app.booster.hot_tools.battery.BaCleannActivity;
import com.ralrobex.app.booster.hot_tools.battery.BatCleanrstActivity;
import com.ralrobex.app.booster.hot_tools.battery.BmCleanteActivity;
import com.ralrobex.app.booster.hot_tools.booster.BCleanCActivity;
import com.ralrobex.app.booster.hot_tools.booster.BCleanLActivity;
import com.ralrobex.app.booster.hot_tools.booster.BCleanScanActivity;
import com.ralrobex.app.booster.hot_tools.clipboard.CleanClipboardActivity;
import com.ralrobex.app.booster.hot_tools.cooler.CCleanPUCActivity;
import com.ralrobex.app.booster.hot_tools.cooler.CCleanPUCCActivity;
import com.ralrobex.app.booster.hot_tools.game.GCleanBActivity;
import com.ralrobex.app.booster.hot_tools.game.GCleanLActivity;
import com.ralrobex.applock.lock.CCleanGActivity;
import com.ralrobex.base.BaseLibraryTest;
import com.ralrobex.base.db.game_boost.GamePackage;
import com.ralrobex.base.db.game_boost.GamePackageDatabaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HotToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's shadow of this manager records the package last passed to
     * killBackgroundProcesses, which the tests read back.
     */
    private final ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

    /**
     * True once a tool has recorded a key such as LAST_CPU_COOLER_TIME in the app_lock
     * preferences; the stored value is not checked.
     */
    private boolean stored(String key) {
        return app.getSharedPreferences("app_lock", Context.MODE_PRIVATE).contains(key);
    }

    private List<GamePackage> games() throws Exception {
        // Runs the query through Screens.off and returns every stored game package.
        return off(() -> GamePackageDatabaseManager.getInstance().getDatabase(app).getDao().getAll());
    }

    @Before
    public void forgetDatabases() throws ReflectiveOperationException {
        Screens.forgetDatabases();
    }

    @Test
    public void coolerKillsTheCheckedAppsAndShowsTheResult() throws Exception {
        BaseLibraryTest.install("com.example.chat", false);
        BaseLibraryTest.install("com.example.game", false);
        CCleanPUCActivity cooler = Screens.start(CCleanPUCActivity.class, null);
        // Two installed apps give three rows here, all checked at start; unchecking the row at
        // position 1 clears select-all.
        RecyclerView list = rows(cooler, R.id.recyclerView, 3);
        CheckBox all = cooler.findViewById(R.id.cb_select_all);
        assertTrue(all.isChecked());
        assertTrue(((CheckBox) row(list, 1, R.id.bottom_checkbox)).isChecked());
        row(list, 1, R.id.bottom_checkbox).performClick();
        assertFalse(all.isChecked());
        // The cooler button starts the result screen, finishes the list, stores
        // LAST_CPU_COOLER_TIME and kills a checked app.
        Screens.click(cooler, R.id.bottom_button);

        assertEquals(CCleanPUCCActivity.class.getName(), next(cooler));
        assertTrue(cooler.isFinishing());
        assertTrue(stored("LAST_CPU_COOLER_TIME"));
        String killed = shadowOf(activityManager).getBackgroundPackage();
        // Either app may be the last one killed, so both are accepted.
        assertTrue(killed.equals("com.example.chat") || killed.equals("com.example.game"));

        CCleanPUCCActivity result = Screens.start(CCleanPUCCActivity.class, null);
        // The completion layout stays hidden until the cooling animation has been shown through
        // Screens.shown, and after that the tips are hidden.
        assertEquals(View.GONE, result.findViewById(R.id.complete_layout).getVisibility());
        Screens.shown(result, R.id.cooldown_gif_view);
        assertEquals(View.VISIBLE, result.findViewById(R.id.complete_layout).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.cooling_down_tips).getVisibility());

        // a result screen left before its animation ends
        ActivityController<CCleanPUCCActivity> left = Robolectric.buildActivity(CCleanPUCCActivity.class).setup();
        View animation = left.get().findViewById(R.id.cooldown_gif_view);
        left.pause().stop().destroy();
        // The animation view reports itself visible after its screen is destroyed, and the clock
        // then runs five seconds, so any delayed work the view starts then must not fail the test.
        animation.onVisibilityAggregated(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void coolerWithNothingCheckedOrNoAppDoesNothing() throws Exception {
        CCleanPUCActivity empty = Screens.start(CCleanPUCActivity.class, null);
        // With no app installed, the list load gets 300 ms and an idle looper before the button is
        // pressed, and the button then starts nothing.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        Screens.click(empty, R.id.bottom_button);
        assertNull(next(empty));

        BaseLibraryTest.install("com.example.chat", false);
        CCleanPUCActivity cooler = Screens.start(CCleanPUCActivity.class, null);
        rows(cooler, R.id.recyclerView, 2);
        // One installed app gives two rows. Unchecking select-all leaves nothing checked, so the
        // button starts no screen, finishes nothing and stores no time.
        Screens.click(cooler, R.id.cb_select_all);
        Screens.click(cooler, R.id.bottom_button);
        assertNull(next(cooler));
        assertFalse(cooler.isFinishing());
        assertFalse(stored("LAST_CPU_COOLER_TIME"));
    }

    @Test
    public void batterySaverShowsTheTimeLeftAndStopsTheCheckedApps() throws Exception {
        BaseLibraryTest.install("com.example.chat", false);
        BaseLibraryTest.install("com.example.game", false);
        // A sticky battery broadcast at level 50 of scale 100 is what the saver screens read; the
        // list then shows 12h and 0m.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        BaCleannActivity scan = Screens.start(BaCleannActivity.class, null);
        Screens.shown(scan, R.id.animation_view);
        assertEquals(BatCleanrstActivity.class.getName(), next(scan));
        assertTrue(scan.isFinishing());

        BatCleanrstActivity list = Screens.start(BatCleanrstActivity.class, null);
        assertEquals("12h ", ((TextView) list.findViewById(R.id.tv_batt_time_h)).getText().toString());
        assertEquals("0m", ((TextView) list.findViewById(R.id.tv_batt_time_m)).getText().toString());
        Screens.click(list, R.id.textViewBottom);
        Intent saving = shadowOf(list).getNextStartedActivity();
        assertEquals(BmCleanteActivity.class.getName(), saving.getComponent().getClassName());
        // Both installed apps are checked by default, so the saving screen is told there are 2
        // apps.
        assertEquals(2, saving.getIntExtra(BmCleanteActivity.EXTRA_APP_COUNT, -1));
        assertTrue(list.isFinishing());
        assertTrue(stored("LAST_BATTERY_SAVER_TIME"));

        BmCleanteActivity result = Screens.start(BmCleanteActivity.class, saving);
        TextView step = result.findViewById(R.id.batt_step_text);
        // By the time the completion animation is visible, the step counter has reached 2, the app
        // count passed in.
        await(() -> result.findViewById(R.id.animation_view_complete).getVisibility() == View.VISIBLE);
        assertEquals("2", step.getText().toString());
        Screens.shown(result, R.id.animation_view_complete);
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_result).getVisibility());
    }

    @Test
    public void batterySaverWithNothingCheckedStopsNothing() {
        BaseLibraryTest.install("com.example.chat", false);
        BatCleanrstActivity list = Screens.start(BatCleanrstActivity.class, null);
        // Clicking checkBox on the list screen unchecks its only app, so the bottom button starts
        // nothing and the list stays open.
        Screens.click(list, R.id.checkBox);
        Screens.click(list, R.id.textViewBottom);
        assertNull(next(list));
        assertFalse(list.isFinishing());
    }

    @Test
    public void clipboardShowsItsTextAndClearingEmptiesIt() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        CleanClipboardActivity nothing = Screens.start(CleanClipboardActivity.class, null);
        // With an empty clipboard the clear button is hidden.
        assertEquals(View.GONE, nothing.findViewById(R.id.textViewBottom).getVisibility());

        clipboard.setPrimaryClip(ClipData.newPlainText("label", "secret"));
        CleanClipboardActivity screen = Screens.start(CleanClipboardActivity.class, null);
        RecyclerView list = rows(screen, R.id.recyclerView, 2);
        assertEquals("secret", ((TextView) row(list, 1, R.id.tv_content)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textViewBottom).getVisibility());
        Screens.click(screen, R.id.textViewBottom);

        // Clearing leaves a clip whose first item has no text, hides the button and shrinks the
        // list to one row.
        assertNull(clipboard.getPrimaryClip().getItemAt(0).getText());
        assertEquals(View.GONE, screen.findViewById(R.id.textViewBottom).getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void gameBoosterShowsStoredGamesAndAddsPickedOnes() throws Exception {
        BaseLibraryTest.install("com.example.chat", false);
        BaseLibraryTest.install("com.example.game", false);
        GCleanBActivity none = Screens.start(GCleanBActivity.class, null);
        rows(none, R.id.recyclerview, 1);

        off(() -> {
            GamePackageDatabaseManager.getInstance().getDatabase(app).getDao()
                    .insertAll(new GamePackage("com.example.game"), new GamePackage("com.example.gone"));
            return null;
        });
        // com.example.gone is stored but not installed; once the booster starts, only one game
        // package is left in the database.
        GCleanBActivity booster = Screens.start(GCleanBActivity.class, null);
        RecyclerView tiles = rows(booster, R.id.recyclerview, 2);
        assertEquals(1, games().size());
        // Tile 0, the stored game, starts nothing, while tile 1 opens the game picker.
        tiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(next(booster));
        Screens.click(booster, R.id.image_view_boost);
        Screens.shown(booster, R.id.lottie_anim_view);
        // After the boost animation, the status text ends in a percent sign.
        assertTrue(((TextView) booster.findViewById(R.id.text_view_status)).getText().toString().endsWith("%"));
        tiles.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(GCleanLActivity.class.getName(), next(booster));

        GCleanLActivity pick = Screens.start(GCleanLActivity.class, null);
        RecyclerView apps = rows(pick, R.id.recyclerView, 2);
        // In the picker, only the already stored game is checked and marked running. Checking chat
        // marks it running too and stores it, which the await below polls for.
        assertEquals(View.GONE, row(apps, 0, R.id.item_running_tv).getVisibility());
        assertEquals(View.VISIBLE, row(apps, 1, R.id.item_running_tv).getVisibility());
        assertTrue(((CheckBox) row(apps, 1, R.id.checkbox)).isChecked());
        row(apps, 0, R.id.checkbox).performClick();
        assertEquals(View.VISIBLE, row(apps, 0, R.id.item_running_tv).getVisibility());
        await(() -> {
            // An exception from the query counts as not yet, so polling goes on.
            try {
                return games().size() == 2;
            } catch (Exception e) {
                return false;
            }
        });
        // With two stored games, the booster now shows three tiles.
        rows(Screens.start(GCleanBActivity.class, null), R.id.recyclerview, 3);
    }

    @Test
    public void hubTilesOpenTheirTools() {
        // Usage access is refused for the whole test, and only the app lock tile depends on it.
        usageAccess(AppOpsManager.MODE_IGNORED);
        HCleanTsActivity hub = Screens.start(HCleanTsActivity.class, null);
        Screens.click(hub, R.id.layout_clean_cooler);
        assertEquals(CCleanPUCActivity.class.getName(), next(hub));
        Screens.click(hub, R.id.layout_battery_health);
        assertEquals(BaCleannActivity.class.getName(), next(hub));
        Screens.click(hub, R.id.layout_booster);
        assertEquals(BCleanScanActivity.class.getName(), next(hub));
        Screens.click(hub, R.id.layout_clipboard);
        assertEquals(CleanClipboardActivity.class.getName(), next(hub));
        Screens.click(hub, R.id.layout_game_booster);
        assertEquals(GCleanBActivity.class.getName(), next(hub));

        // the app lock asks for usage access first, and says so when it is still refused
        Screens.click(hub, R.id.layout_app_lock);
        // With access refused, the app lock tile starts nothing and shows a dialog. Returning with
        // request code 2222 while still refused gives the usage error toast.
        assertNull(next(hub));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        hub.onActivityResult(2222, Activity.RESULT_CANCELED, null);
        assertEquals(hub.getString(R.string.error_need_usage_permission), ShadowToast.getTextOfLatestToast());
        usageAccess(AppOpsManager.MODE_ALLOWED);
        Screens.click(hub, R.id.layout_app_lock);
        assertEquals(CCleanGActivity.class.getName(), next(hub));
    }

    @Test
    public void appBoosterCountsPicksAndStopsTheCheckedApps() throws Exception {
        BaseLibraryTest.install("com.example.chat", false);
        BaseLibraryTest.install("com.example.game", false);
        BCleanScanActivity scan = Screens.start(BCleanScanActivity.class, null);
        // The scan screen finishes by itself after counting the two apps and starting the pick
        // list.
        await(scan::isFinishing);
        assertEquals(BCleanLActivity.class.getName(), next(scan));
        assertEquals("2", ((TextView) scan.findViewById(R.id.textViewCount)).getText().toString());

        BCleanLActivity pick = Screens.start(BCleanLActivity.class, null);
        RecyclerView list = rows(pick, R.id.recyclerView, 3);
        // Unchecking one of the two apps clears check-all; the boost then passes a count of 1 and
        // records LAST_ZEN_BOOSTER_TIME.
        row(list, 1, R.id.bottom_checkbox).performClick();
        assertFalse(((CheckBox) pick.findViewById(R.id.checkAllBox)).isChecked());
        Screens.click(pick, R.id.layoutBoost);
        Intent boost = shadowOf(pick).getNextStartedActivity();
        assertEquals(BCleanCActivity.class.getName(), boost.getComponent().getClassName());
        assertEquals(1, boost.getIntExtra(BCleanCActivity.EXTRA_APP_COUNT, -1));
        assertTrue(pick.isFinishing());
        assertTrue(stored("LAST_ZEN_BOOSTER_TIME"));

        BCleanCActivity result = Screens.start(BCleanCActivity.class, boost);
        // The result text becomes visible once cleaning ends, and by then the cleaning view is
        // hidden.
        await(() -> result.findViewById(R.id.textViewResult).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, result.findViewById(R.id.viewCleaning).getVisibility());
    }
}
