/*
 * Drives the storage cleaning screens end to end under Robolectric. Each test writes files under
 * external storage, registers them with a fake media provider when the screen reads media, starts
 * a screen and waits for its background scan to fill a label or list, then taps checkboxes, delete
 * buttons and the confirm dialog and checks which files remain. Helpers come from Screens, and
 * FakeMediaProvider.install gives each test its own media records, including the paths deleted and
 * the cursors opened. Size labels are compared as formatted text: 3000 bytes show as "3.00 kB" and
 * 500 as "500 B".
 */
package com.ralrobex.app.booster;

import static com.ralrobex.app.booster.Screens.answerPermissions;
import static com.ralrobex.app.booster.Screens.await;
import static com.ralrobex.app.booster.Screens.confirm;
import static com.ralrobex.app.booster.Screens.next;
import static com.ralrobex.app.booster.Screens.row;
import static com.ralrobex.app.booster.Screens.rows;
import static com.ralrobex.app.booster.Screens.usageAccess;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

import com.ralrobex.app.booster.clear_notify.activity.CCleanNPActivity;
import com.ralrobex.app.booster.storages.FUCleanctivity;
import com.ralrobex.app.booster.storages.big_files.BCleanFActivity;
import com.ralrobex.app.booster.storages.big_files.BCleanFDActivity;
import com.ralrobex.app.booster.storages.duplicate_photo.CCleanPLActivity;
import com.ralrobex.app.booster.storages.duplicate_photo.CleanSPhotosActivity;
import com.ralrobex.app.booster.storages.duplicate_photo.DCleanPActivity;
import com.ralrobex.app.booster.storages.duplicate_photo.SCleanSLActivity;
import com.ralrobex.app.booster.storages.duplicate_photo.blurry.BitmapBO;
import com.ralrobex.app.booster.storages.duplicate_photo.blurry.BlucCleanistActivity;
import com.ralrobex.app.booster.storages.duplicate_photo.blurry.BlurryDetector;
import com.ralrobex.app.booster.storages.packages.CleanMgrAppsrActivity;
import com.ralrobex.base.BaseLibraryTest;
import com.ralrobex.base.utils.files.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    /**
     * The application Robolectric created for this test, used for intents, strings and
     * preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Root under which every test writes its files.
     */
    private final File root = Environment.getExternalStorageDirectory();

    @Test
    public void bigFilesShowsTheSizesOfEachKindAndOpensItsList() throws Exception {
        // Each kind gets a distinct size, 3000, 2000, 1000 and 500 bytes, so every label can be
        // matched to its kind.
        FakeMediaProvider media = FakeMediaProvider.install();
        media.add("video", BaseLibraryTest.write(new File(root, "Movies/a.mp4"), 3000));
        media.add("images", BaseLibraryTest.write(new File(root, "Pictures/b.jpg"), 2000));
        media.add("audio", BaseLibraryTest.write(new File(root, "Music/c.mp3"), 1000));
        media.add("file", BaseLibraryTest.write(new File(root, "Documents/d.pdf"), 500));
        // Without usage access the heavy-apps entry is expected to stay hidden.
        usageAccess(AppOpsManager.MODE_IGNORED);

        BCleanFActivity overview = Screens.start(BCleanFActivity.class, null);
        TextView video = overview.findViewById(R.id.textViewVideoSize);
        // Sizes are computed in the background, so the test waits on the video label and then
        // reads the other labels directly.
        await(() -> video.getText().toString().equals("3.00 kB"));
        assertEquals("2.00 kB", ((TextView) overview.findViewById(R.id.textViewPictureSize)).getText().toString());
        assertEquals("1.00 kB", ((TextView) overview.findViewById(R.id.textViewAudioSize)).getText().toString());
        assertEquals("500 B", ((TextView) overview.findViewById(R.id.textViewDocSize)).getText().toString());
        assertEquals(View.GONE, overview.findViewById(R.id.viewHeavyApps).getVisibility());
        Screens.click(overview, R.id.viewAudio);
        Intent audio = shadowOf(overview).getNextStartedActivity();
        assertEquals(BCleanFDActivity.class.getName(), audio.getComponent().getClassName());
        // The audio entry passes 3; the next test starts the list with 1 and only video files.
        assertEquals(3, audio.getIntExtra("file_type", -1));

        usageAccess(AppOpsManager.MODE_ALLOWED);
        // A new screen is started because the mode is read when a screen starts.
        BCleanFActivity withAccess = Screens.start(BCleanFActivity.class, null);
        assertEquals(View.VISIBLE, withAccess.findViewById(R.id.viewHeavyApps).getVisibility());
        Screens.click(withAccess, R.id.viewHeavyApps);
        Intent apps = shadowOf(withAccess).getNextStartedActivity();
        assertEquals(CleanMgrAppsrActivity.class.getName(), apps.getComponent().getClassName());
        // The heavy-apps list must be asked to open with SIZE_DEFAULT set.
        assertTrue(apps.getBooleanExtra("SIZE_DEFAULT", false));
    }

    @Test
    public void bigFilesOfOneKindDeletesTheSelectedOnesAfterConfirming() throws Exception {
        FakeMediaProvider media = FakeMediaProvider.install();
        File one = media.add("video", BaseLibraryTest.write(new File(root, "Movies/one.mp4"), 3000));
        File two = media.add("video", BaseLibraryTest.write(new File(root, "Movies/two.mp4"), 1000));
        BCleanFDActivity list = Screens.start(BCleanFDActivity.class,
                new Intent(app, BCleanFDActivity.class).putExtra("file_type", 1));
        // Two files give three rows; position 2 is two.mp4, as the 1.00 kB label and its deletion
        // below show.
        RecyclerView files = rows(list, R.id.recyclerView, 3);
        // nothing selected: no dialog
        Screens.click(list, R.id.textViewDelete);
        // No dialog has been shown in this test, so a null latest dialog proves that delete with
        // nothing checked asked nothing.
        assertNull(ShadowDialog.getLatestDialog());

        row(files, 2, R.id.checkBox).performClick();
        assertTrue(((TextView) list.findViewById(R.id.textViewDelete)).getText().toString().contains("1.00 kB"));
        Screens.click(list, R.id.textViewDelete);
        confirm();
        assertTrue(one.exists());
        assertFalse(two.exists());
        // Only the deleted file's row leaves the list, so three rows become two.
        assertEquals(2, files.getAdapter().getItemCount());
    }

    /** Each photo's own thumbnail by its media id, where Robolectric's shadow gives one to all. */
    @Implements(MediaStore.Images.Thumbnails.class)
    public static class Thumbnails {
        /**
         * Keyed by media id; the test relies on the fake provider numbering images from 1 in the
         * order they are added.
         */
        static final Map<Long, Bitmap> byId = new HashMap<>();

        @Implementation
        protected static Bitmap getThumbnail(ContentResolver resolver, long id, int kind, BitmapFactory.Options options) {
            // A new bitmap on each call, so a caller that recycles it leaves the stored one
            // usable.
            return Bitmap.createBitmap(byId.get(id));
        }
    }

    /**
     * Builds an 8x8 black-and-white thumbnail whose white half is chosen by rightWhite.
     */
    private static Bitmap halves(boolean rightWhite, boolean oneCellBlack) {
        Bitmap thumb = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 8; x++) {
            // With rightWhite, columns 4 to 7 are white and 0 to 3 black; without it the halves
            // swap.
            for (int y = 0; y < 8; y++) thumb.setPixel(x, y, (x >= 4) == rightWhite ? Color.WHITE : Color.BLACK);
        }
        // Pixel (4, 0) lies in the right half, so with rightWhite the result differs from the
        // plain one in just one pixel.
        if (oneCellBlack) thumb.setPixel(4, 0, Color.BLACK);
        return thumb;
    }

    @Test
    @Config(shadows = Thumbnails.class)
    public void similarPhotosAreGroupedAndTheLargestIsDeleted() throws Exception {
        FakeMediaProvider media = FakeMediaProvider.install();
        File large = media.add("images", BaseLibraryTest.write(new File(root, "DCIM/large.jpg"), 3000));
        File small = media.add("images", BaseLibraryTest.write(new File(root, "DCIM/small.jpg"), 1000));
        media.add("images", BaseLibraryTest.write(new File(root, "DCIM/other.jpg"), 500));
        // 8x8 thumbnails: the right half white; the small photo with one cell of it black, the other the left half
        Thumbnails.byId.put(1L, halves(true, false));
        Thumbnails.byId.put(2L, halves(true, true));
        Thumbnails.byId.put(3L, halves(false, false));

        // the screen comes back while the scan of its first start still waits for its thread
        TestScheduler worker = new TestScheduler();
        // Scan work on newThread now waits in worker until triggerActions, so the pause, stop,
        // start and resume cycle happens before the first scan runs.
        RxJavaPlugins.setNewThreadSchedulerHandler(scheduler -> worker);
        ActivityController<DCleanPActivity> screen = Robolectric.buildActivity(DCleanPActivity.class).setup();
        screen.pause().stop().start().resume();
        worker.triggerActions();
        // Later scans use real threads again.
        RxJavaPlugins.reset();
        DCleanPActivity overview = screen.get();
        TextView similar = overview.findViewById(R.id.text_view_similar_photos_size);
        // 4.00 kB is large (3000) plus small (1000); other, 500 bytes with the opposite halves, is
        // not counted as similar.
        await(() -> similar.getText().toString().equals("4.00 kB"));
        assertEquals("4.00 kB", ((TextView) overview.findViewById(R.id.text_view_total)).getText().toString());
        assertEquals(View.VISIBLE, overview.findViewById(R.id.layout_similar_photos).getVisibility());
        Screens.click(overview, R.id.layout_similar_photos_wrapper);
        Intent groups = shadowOf(overview).getNextStartedActivity();
        assertEquals(CleanSPhotosActivity.class.getName(), groups.getComponent().getClassName());

        CleanSPhotosActivity photos = Screens.start(CleanSPhotosActivity.class, groups);
        // Row 1 holds the group's photo cells; its first cell starts checked and the second
        // unchecked, and after delete only the larger photo is gone.
        RecyclerView list = rows(photos, R.id.recyclerView, 2);
        LinearLayout cells = (LinearLayout) row(list, 1, R.id.ll_photos);
        assertTrue(((CheckBox) cells.getChildAt(0).findViewById(R.id.checkbox)).isChecked());
        assertFalse(((CheckBox) cells.getChildAt(1).findViewById(R.id.checkbox)).isChecked());
        Screens.click(photos, R.id.textViewBottom);
        confirm();
        assertFalse(large.exists());
        assertTrue(small.exists());
        // Paths removed through the provider; the unchecked smaller photo must not appear.
        assertEquals(Arrays.asList(large.getAbsolutePath()), media.deleted);
        // The screen closes itself once the delete is done.
        assertTrue(photos.isFinishing());
    }

    @Test
    public void blurryPhotosFoundByTheOverviewAreDeleted() throws Exception {
        FakeMediaProvider media = FakeMediaProvider.install();
        File blurry = media.add("images", BaseLibraryTest.write(new File(root, "DCIM/blurry.jpg"), 2048));
        // A blank 64x64 thumbnail is returned for every image the overview scans.
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        DCleanPActivity overview = Screens.start(DCleanPActivity.class, null);
        TextView blurrySize = overview.findViewById(R.id.text_view_blurry_size);
        // The label starting with "0.00" marks that the blurry scan has filled it.
        await(() -> blurrySize.getText().toString().startsWith("0.00"));
        Screens.click(overview, R.id.layout_blurry_wrapper);
        assertEquals(BlucCleanistActivity.class.getName(), next(overview));

        BlucCleanistActivity list = Screens.start(BlucCleanistActivity.class, null);
        // Delete before any rows have loaded opens no dialog.
        Screens.click(list, R.id.tv_delete);
        assertNull(ShadowDialog.getLatestDialog());
        // One blurry image gives two rows.
        rows(list, R.id.recycler_view, 2);
        Screens.click(list, R.id.check_all);
        Screens.click(list, R.id.tv_delete);
        confirm();
        assertFalse(blurry.exists());
        assertEquals(Arrays.asList(blurry.getAbsolutePath()), media.deleted);
        // Every cursor the fake provider handed out must have been closed by the screens.
        assertTrue(media.opened.stream().allMatch(Cursor::isClosed));

        // a scan ends on its last image, also a sharp one or one without a thumbnail
        BlurryDetector detector = BlurryDetector.getInstance(app);
        // An array, so the anonymous listener can count calls to a captured local.
        int[] finished = {0};
        BlurryDetector.BlurListener listener = new BlurryDetector.BlurListener() {
            public void onImageChecked(BitmapBO bo, double maxConvolution) {
            }

            public void onScanFinished() {
                finished[0]++;
            }

            public void onPathRemoved(String path) {
            }
        };
        detector.addListener(listener);
        // From here thumbnails come back null, so /unreadable.jpg has no thumbnail.
        ShadowMediaStore.setStubBitmapForThumbnails(null);
        // Seeds the blurry_image_list preferences with a value for /sharp.jpg, the sharp case
        // named above.
        app.getSharedPreferences("blurry_image_list", Context.MODE_PRIVATE).edit().putLong("/sharp.jpg", 500).commit();
        BitmapBO sharp = new BitmapBO();
        sharp.setPath("/sharp.jpg");
        // The pending count matches the one image in each scan; onScanFinished must fire once per
        // scan.
        detector.setPendingCount(1);
        detector.startScan(Arrays.asList(sharp));
        // 300 ms of looper time must be enough for the first scan to end; the second is awaited
        // with real sleeps, because its end does not come from the main looper alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, finished[0]);
        BitmapBO unreadable = new BitmapBO();
        unreadable.setPath("/unreadable.jpg");
        detector.setPendingCount(1);
        detector.startScan(Arrays.asList(unreadable));
        await(() -> finished[0] == 2);
        // The detector comes from getInstance, so the listener is removed to stop it counting in
        // later use.
        detector.removeListener(listener);
    }

    @Test
    public void screenshotsAreListedAndTheCheckedDeleted() throws Exception {
        // Screenshot folders under both Pictures and DCIM, 100 bytes each.
        File shot = BaseLibraryTest.write(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Screenshots/s1.png"), 100);
        File other = BaseLibraryTest.write(new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "Screenshots/s2.jpg"), 100);
        SCleanSLActivity list = Screens.start(SCleanSLActivity.class, null);
        // Two screenshots give three rows.
        RecyclerView grid = rows(list, R.id.recycler_view_duplicate_files, 3);
        Screens.click(list, R.id.text_view_delete);
        assertNull(ShadowDialog.getLatestDialog());
        row(grid, 1, R.id.checkbox_select_screenshot).performClick();
        Screens.click(list, R.id.text_view_delete);
        confirm();
        // Exactly one of the two files must remain; which one depends on the row order, which is
        // not asserted.
        assertEquals(1, Arrays.asList(shot, other).stream().filter(File::exists).count());
        assertEquals(2, grid.getAdapter().getItemCount());
    }

    @Test
    public void photoCachesOfAppsAreListedAndTheCheckedDeleted() throws Exception {
        BaseLibraryTest.install("com.example.chat", false);
        // Only the cache folder of an installed app is listed; files/chat.db must survive.
        File cache = BaseLibraryTest.write(new File(root, "Android/data/com.example.chat/cache/img.jpg"), 100);
        File saved = BaseLibraryTest.write(new File(root, "Android/data/com.example.chat/files/chat.db"), 100);
        CCleanPLActivity list = Screens.start(CCleanPLActivity.class, null);
        RecyclerView rows = rows(list, R.id.recyclerView, 2);
        // No dialog follows the first tap, so it leaves nothing selected; the second tap selects
        // the row again.
        row(rows, 1, R.id.checkbox).performClick();
        Screens.click(list, R.id.btn_delete);
        assertNull(ShadowDialog.getLatestDialog());
        row(rows, 1, R.id.checkbox).performClick();
        Screens.click(list, R.id.btn_delete);
        confirm();
        // The whole cache folder is removed, not only img.jpg.
        assertFalse(cache.getParentFile().exists());
        assertTrue(saved.exists());
    }

    @Test
    public void installedAppsAreCountedAndUninstallAsksAndroid() throws Exception {
        BaseLibraryTest.install("com.example.chat", false);
        BaseLibraryTest.install("com.example.game", false);
        BaseLibraryTest.install("com.example.mail", false);
        // With loadsFirst, the app list has fully loaded inside start, before the hook is reset.
        Screens.loadsFirst();
        CleanMgrAppsrActivity manager = Screens.start(CleanMgrAppsrActivity.class, null);
        RxJavaPlugins.reset();
        // Three installed apps give four rows.
        RecyclerView apps = rows(manager, R.id.installed_app_list, 4);
        TextView count = manager.findViewById(R.id.installed_list_count);
        assertEquals(manager.getString(R.string.apps_count, 3), count.getText().toString());
        row(apps, 2, R.id.package_check).performClick();
        Screens.click(manager, R.id.btn_uninstall);

        // Uninstall is handed to Android through a delete intent that names the package.
        ShadowActivity.IntentForResult uninstall = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, uninstall.intent.getAction());
        String pkg = uninstall.intent.getData().getSchemeSpecificPart();
        // The test plays the system uninstaller: it removes the package and returns RESULT_OK,
        // after which the count drops from 3 to 2 and the rows from 4 to 3.
        shadowOf(app.getPackageManager()).removePackage(pkg);
        shadowOf(manager).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(manager.getString(R.string.apps_count, 2), count.getText().toString());
        assertEquals(3, apps.getAdapter().getItemCount());
    }

    @Test
    public void apkFilesCanBeInstalledThroughTheFileProviderOrDeleted() throws Exception {
        File apk = new File(root, "Download/sample.apk");
        apk.getParentFile().mkdirs();
        // A real APK from test resources, next to a 10-byte file that is not one.
        Files.copy(getClass().getResourceAsStream("/sample.apk"), apk.toPath());
        BaseLibraryTest.write(new File(root, "Download/broken.apk"), 10);
        CleanMgrAppsrActivity manager = Screens.start(CleanMgrAppsrActivity.class, null);
        TabLayout tabs = manager.findViewById(R.id.tab_layout_main);
        // Two tabs; selecting the second one shows the local APK list.
        assertEquals(2, tabs.getTabCount());
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView apks = rows(manager, R.id.apk_local_list, 2);
        // a header row shows its title only, an APK row its name and size
        assertEquals(View.GONE, row(apks, 0, R.id.apk_item).getVisibility());
        assertEquals(app.getString(R.string.apk_not_installed), ((TextView) row(apks, 0, R.id.apk_section_title)).getText());
        assertEquals(View.GONE, row(apks, 1, R.id.apk_section_header).getVisibility());
        assertEquals("sample.apk", ((TextView) row(apks, 1, R.id.apk_name)).getText());
        assertEquals(FileUtils.formatSize(app, apk.length()), ((TextView) row(apks, 1, R.id.apk_size)).getText());
        Screens.click(manager, R.id.btn_install);
        // Install with nothing selected starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Tapping the APK row selects it for install and delete.
        apks.findViewHolderForAdapterPosition(1).itemView.performClick();
        Screens.click(manager, R.id.btn_install);
        // The install intent is started from the application context, so it is read from the
        // application's shadow.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is shared through the app's file provider authority, not as a bare file path.
        assertEquals(app.getPackageName() + ".fileProvider", install.getData().getAuthority());
        Screens.click(manager, R.id.btn_delete);
        confirm();
        assertFalse(apk.exists());
    }

    @Test
    public void storageHubOpensItsToolsOnlyWithTheStoragePermission() {
        FUCleanctivity hub = Screens.start(FUCleanctivity.class, null);
        // Denied up front, so tapping a storage tool makes the hub request the permission.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.click(hub, R.id.storage_big_files);
        // Denying the request keeps the hub on screen and shows the permission-denied toast.
        answerPermissions(hub, false);
        assertNull(next(hub));
        assertEquals(hub.getString(R.string.app_manager_permission_denied), ShadowToast.getTextOfLatestToast());
        // Clearing notifications opens even without the storage permission.
        Screens.click(hub, R.id.storage_clear_notifications);
        assertEquals(CCleanNPActivity.class.getName(), next(hub));

        // Once granted, each storage tool opens directly, with no request to answer.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.click(hub, R.id.storage_big_files);
        assertEquals(BCleanFActivity.class.getName(), next(hub));
        Screens.click(hub, R.id.storage_dup_photos);
        assertEquals(DCleanPActivity.class.getName(), next(hub));
        Screens.click(hub, R.id.storage_manage_apps);
        assertEquals(CleanMgrAppsrActivity.class.getName(), next(hub));
    }
}
