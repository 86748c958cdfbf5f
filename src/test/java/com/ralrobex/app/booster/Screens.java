/*
 * Drives Robolectric screens the way a user or the system would: it starts activities through
 * their whole lifecycle, taps views, answers dialogs and permission requests, and reports which
 * screen was launched next. Most helpers end by idling the main looper, so that work posted by a
 * click or callback has run before the test asserts. await polls a condition while idling the
 * looper, and rows builds on await and laidOut so that row lookups find view holders. off,
 * loadsFirst and forgetDatabases adjust threading and static state kept by the app's own code, and
 * the RxJava hook from loadsFirst stays until the caller resets RxJavaPlugins.
 */
package com.ralrobex.app.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.base.db.game_boost.GamePackageDatabaseManager;
import com.ralrobex.base.db.hidden_notifications.HiddenNotificationDatabaseManager;
import com.ralrobex.base.db.ignore_package.IgnorePackageDatabaseHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

/** What the screen tests do to a screen the way a user or Android does it. */
public final class Screens {
    /**
     * Only static helpers; never instantiated.
     */
    private Screens() {
    }

    /**
     * setup drives create, start, post-create, resume and visible, so the returned screen is ready
     * for taps; tests pass a null intent where the screen reads no extras.
     */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A tap; ButterKnife's listeners take the next tap only once the main looper has run. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Without this, work the click posts to the main thread would not run before the caller's
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric leaves the window's visibility GONE, so an animation view never learns that it
     * is shown; this tells it, as the window does on a device, and lets its animation run.
     */
    static void shown(Activity activity, int id) {
        activity.findViewById(id).onVisibilityAggregated(true);
        // The looper clock is fake, so five seconds of delayed frames and callbacks run at once
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    public static String next(Activity screen) {
        // Pops one queued launch per call, so two calls report two different starts; null means
        // nothing was started, which tests use to assert that a screen stayed put.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The list laid out on a phone-sized screen, so that its rows have view holders. */
    public static RecyclerView laidOut(RecyclerView list) {
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The list once it holds count rows, laid out. */
    static RecyclerView rows(Activity screen, int id, int count) throws InterruptedException {
        RecyclerView list = screen.findViewById(id);
        // Rows arrive from background loading, so this waits for exactly count rows and fails
        // through await if they never come.
        await(() -> list.getAdapter().getItemCount() == count);
        return laidOut(list);
    }

    public static View row(RecyclerView list, int position, int id) {
        // The row must be laid out and within the 1920-pixel height, or the holder lookup returns
        // null and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Taps the confirm dialog's positive button. */
    static void confirm() {
        // The most recent dialog Robolectric recorded; the assertion fails if it was already
        // dismissed, and the cast expects an AppCompat AlertDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the permission request the screen made, as the system's dialog does. */
    static void answerPermissions(Activity screen, boolean granted) {
        // A requestPermissions call shows up as a started activity carrying the request action, so
        // it is consumed here like any launch.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // Every name asked for gets the same answer, e.g. two names with granted false give
        // {DENIED, DENIED}.
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // Lets the screen's permission callback run before the caller checks what it did.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Usage access as the user leaves it in Settings (AppOpsManager.MODE_*). */
    public static void usageAccess(int mode) {
        // Sets the usage-stats op for this process's uid and this app's package, which is the pair
        // an AppOpsManager check for the app itself reads.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /** Waits for the app's own worker threads, running the main looper meanwhile. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about ten seconds of real time; each round idles the main
        // looper so that results posted back from worker threads land.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final check turns a timeout into a test failure rather than a silent return.
        assertTrue(done.getAsBoolean());
    }

    /** Room refuses the main thread, which is the test's own. */
    static <T> T off(Callable<T> work) throws Exception {
        // Lists carry the value or the exception out of the lambda, which may only capture
        // effectively final locals.
        List<T> result = new ArrayList<>();
        List<Exception> failure = new ArrayList<>();
        Thread thread = new Thread(() -> {
            try {
                result.add(work.call());
            } catch (Exception e) {
                failure.add(e);
            }
        });
        thread.start();
        // join blocks until the work ends and makes the thread's writes to both lists visible to
        // the reads below.
        thread.join();
        // The first exception is rethrown on the test thread, so a failing query fails the test.
        if (!failure.isEmpty()) throw failure.get(0);
        return result.get(0);
    }

    /**
     * A screen's background load (RxJava's new thread) runs to its end before the screen's next
     * line, as a fast worker thread may do on a device.
     */
    static void loadsFirst() {
        // Every Schedulers.newThread() task now runs on a thread that is started and joined at
        // once, so it finishes before the scheduling call returns; the hook lasts until
        // RxJavaPlugins.reset().
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> Schedulers.from(work -> {
            Thread thread = new Thread(work);
            thread.start();
            try {
                // Joining blocks the thread that scheduled the work, which in screen tests is the
                // main one.
                thread.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    /**
     * The database holders keep their database in a static field, which outlives Robolectric's
     * application of one test; each test starts from its own files.
     */
    static void forgetDatabases() throws ReflectiveOperationException {
        // Clearing each holder's static field makes its next access open a database on this test's
        // files.
        for (Class<?> holder : new Class<?>[]{HiddenNotificationDatabaseManager.class,
                IgnorePackageDatabaseHolder.class, GamePackageDatabaseManager.class}) {
            // Looked up by name, so renaming the field fails here at runtime with
            // NoSuchFieldException.
            Field database = holder.getDeclaredField("database");
            database.setAccessible(true);
            // A null target is allowed because the field is static; setAccessible above lets a
            // private field be written.
            database.set(null, null);
        }
    }
}
