/*
 * Drives the memory-boost flow under Robolectric: the boost screen, the result screen it opens,
 * and the boost reached through the pinned shortcut. Tests run against a faked memory report and
 * apps installed through BaseLibraryTest.install. setUp fixes the reported memory and makes
 * RxJava's new-thread work run on the calling thread, and tearDown undoes the RxJava change. Each
 * test therefore sees its results after idling the main looper rather than on another thread.
 */
package com.ralrobex.app.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.widget.TextView;

import com.ralrobex.app.booster.boost.BooCleannktActivity;
import com.ralrobex.app.booster.boost.CompleteActivity;
import com.ralrobex.app.booster.boost.shortcut.BCleanrtcutActivity;
import com.ralrobex.app.booster.service.CleanService;
import com.ralrobex.base.BaseLibraryTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class BoostTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowActivityManager activityManager;

    @Before
    public void setUp() {
        activityManager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Reports 4 GiB total (4 << 30 = 4,294,967,296 bytes) and 1 GiB available, so the screens
        // compute from fixed numbers.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        activityManager.setMemoryInfo(memory);
        // Every Schedulers.newThread() use becomes the trampoline, which runs its work
        // synchronously where it is subscribed; without this, results could land after the
        // assertions.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Removes the scheduler hook so it does not carry over into other tests run in the same
        // process.
        RxJavaPlugins.reset();
    }

    @Test
    public void boostKillsTheInstalledAppsAndEndsOnTheResultScreen() {
        BaseLibraryTest.install("com.example.game", false);
        BaseLibraryTest.install("com.example.chat", false);
        BooCleannktActivity boost = Robolectric.buildActivity(BooCleannktActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2", ((TextView) boost.findViewById(R.id.textview_clean_count)).getText().toString());
        // The shadow keeps only the package most recently passed to killBackgroundProcesses, so
        // chat must be the last app killed.
        assertEquals("com.example.chat", activityManager.getBackgroundPackage());
        Intent result = shadowOf(boost).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("type", -1));
        assertTrue(boost.isFinishing());
        assertTrue(app.getSharedPreferences("app_lock", Context.MODE_PRIVATE).contains("LAST_BOOST_TIME"));
    }

    @Test
    public void withNoInstalledAppTheBoostNeverEnds() {
        BooCleannktActivity boost = Robolectric.buildActivity(BooCleannktActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With an empty app list the boost never reaches its end, so no result screen starts and
        // the boost screen stays open.
        assertNull(shadowOf(boost).getNextStartedActivity());
        assertFalse(boost.isFinishing());
    }

    private CompleteActivity showResult() {
        // A result_value of 2000 appears as "2.00 kB" in the assertion below, that is 2000 / 1000
        // shown with two decimals.
        Intent intent = new Intent(app, CompleteActivity.class).putExtra("type", 0).putExtra("result_value", 2000);
        CompleteActivity result = Robolectric.buildActivity(CompleteActivity.class, intent).setup().get();
        // Advances the main looper's clock by three seconds so that work the result screen posts
        // with a delay has run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return result;
    }

    @Test
    public void resultScreenShowsTheMemoryFreedAndOffersTheBoostShortcut() {
        ShortcutManager shortcuts = (ShortcutManager) app.getSystemService(Context.SHORTCUT_SERVICE);
        // Whether the launcher accepts pin requests decides whether the result screen pins
        // boost_shortcut.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        CompleteActivity result = showResult();

        assertEquals("2.00 kB of memory freed", ((TextView) result.findViewById(R.id.textViewResult)).getText().toString());
        assertEquals("boost_shortcut", shortcuts.getPinnedShortcuts().get(0).getId());
        assertEquals(10, ((androidx.recyclerview.widget.RecyclerView) result.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void aLauncherWithoutPinnedShortcutsIsNotAsked() {
        ShortcutManager shortcuts = (ShortcutManager) app.getSystemService(Context.SHORTCUT_SERVICE);
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(false);
        showResult();
        assertTrue(shortcuts.getPinnedShortcuts().isEmpty());
    }

    @Test
    public void pinnedShortcutBoostsTheAppsTheServiceLoaded() throws InterruptedException {
        BaseLibraryTest.install("com.example.game", false);
        // Creates the service and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(CleanService.class).create().startCommand(0, 1);
        // Polls up to 100 times at 20 ms intervals, about two seconds, until CleanService has a
        // non-empty app list, since the list may not be ready when startCommand returns.
        for (int i = 0; i < 100 && (CleanService.getApps() == null || CleanService.getApps().isEmpty()); i++) Thread.sleep(20);

        BCleanrtcutActivity shortcut = Robolectric.buildActivity(BCleanrtcutActivity.class,
                new Intent(Intent.ACTION_VIEW).setClass(app, BCleanrtcutActivity.class)).setup().get();
        assertEquals("com.example.game", activityManager.getBackgroundPackage());
        assertNotNull(((TextView) shortcut.findViewById(R.id.textViewMemory)).getText());
    }
}
