/*
 * Robolectric tests of the base library helpers, each on files, packages or database rows it
 * creates under the fake external storage root. They cover file sizes, search and deletion,
 * installed-app listing, and junk scans for logs, empty folders, app caches and rule folders. They
 * also cover photo grouping by fingerprint and storage and memory figures. The public static
 * helpers write and install build these fixtures, and AppLockTest uses install too. Every expected
 * size and count follows from the bytes and packages the test itself made.
 */
package com.ralrobex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.google.android.gms.common.j.a_2;
import com.ralrobex.base.helper.memory.MemoryUtils;
import com.ralrobex.base.helper.storage.StorageInfo;
import com.ralrobex.base.imagehash.SimilarPhotoGrouper;
import com.ralrobex.base.similarphotos.entry.Group;
import com.ralrobex.base.similarphotos.entry.Photo;
import com.ralrobex.base.utils.files.FileItem;
import com.ralrobex.base.utils.files.FileUtils;
import com.ralrobex.base.utils.junk.AppCacheInfo;
import com.ralrobex.base.utils.junk.JunkScanner;
import com.ralrobex.base.utils.junk.LogsInfo;
import com.ralrobex.base.utils.junk.Rule;
import com.ralrobex.base.utils.packages.AppInfo;
import com.ralrobex.base.utils.packages.PackageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();

    @Test
    public void optionsWithoutAProviderGiveTheirDefaults() {
        // Each factory is given a key and a value, and a() is expected to return that same value,
        // boxed as the type given.
        assertEquals(Long.valueOf(5L), a_2.h("long", 5L).a());
        assertEquals(Boolean.TRUE, a_2.j("flag", true).a());
        assertEquals(Float.valueOf(1.5f), a_2.f("ratio", 1.5f).a());
        assertEquals(Integer.valueOf(3), a_2.g("count", 3).a());
        assertEquals("name", a_2.i("text", "name").a());
    }

    /**
     * Writes the given number of zero bytes, creating parent folders first, and returns the file
     * so its path can be asserted.
     */
    public static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /**
     * Registers the package with the shadow PackageManager; the FLAG_SYSTEM flag alone decides
     * whether the listing code sees a system app.
     */
    public static void install(String pkg, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Sizes add up: 300 + 200 + 10 = 510 bytes under a, the nested folder b included. The listing
     * of five is the folders a and a/b plus the three files.
     */
    @Test
    public void fileSizesListingAndDeletion() throws IOException {
        write(new File(root, "a/b/one.apk"), 300);
        write(new File(root, "a/two.APK"), 200);
        write(new File(root, "a/notes.txt"), 10);

        assertEquals(510, FileUtils.getFileSize(new File(root, "a").getPath()));
        assertEquals(0, FileUtils.getFileSize(new File(root, "missing").getPath()));
        List<String> apks = new ArrayList<>();
        // The apk match ignores case: two.APK is found with one.apk, and notes.txt is not.
        for (FileItem item : FileUtils.findFiles(context, "apk")) apks.add(item.getName());
        assertEquals(2, apks.size());
        assertTrue(apks.contains("two.APK"));
        // the listing holds folders as well as files
        assertEquals(5, FileUtils.getFileList(context, "").size());

        assertTrue(FileUtils.deleteFile(new File(root, "a")));
        assertFalse(new File(root, "a").exists());
    }

    @Test
    public void installedAppsLeaveOutSystemAppsAndThisApp() {
        install("com.example.game", false);
        install("com.android.system", true);

        // Without system apps only the game is left. With them the count is two, so this app
        // itself is left out either way.
        List<AppInfo> apps = PackageUtils.getInstalledApps(context, false);
        assertEquals(1, apps.size());
        assertEquals("com.example.game", apps.get(0).getPackageName());
        assertEquals(2, PackageUtils.getInstalledApps(context, true).size());
        assertTrue(PackageUtils.isPackageInstalled(context, "com.example.game"));
        assertFalse(PackageUtils.isPackageInstalled(context, ""));
        assertFalse(PackageUtils.isPackageInstalled(context, "com.example.gone"));
    }

    @Test
    public void logFilesByNameAndEmptyFolders() throws IOException {
        // The three logs total 100 + 20 + 10 = 130 bytes; each has log as a whole part of its
        // name, as in app.log, debug.log.1 and log.txt.
        File appLog = write(new File(root, "app/logs/app.log"), 100);
        File rotated = write(new File(root, "debug.log.1"), 20);
        File plain = write(new File(root, "log.txt"), 10);
        // a name part that only starts or ends with "log" is no log
        write(new File(root, "Download/catalog.pdf"), 50);
        write(new File(root, "logo.png"), 50);
        write(new File(root, "Blog/post.txt"), 50);
        // Download holds catalog.pdf, so this folder is the only empty one found.
        File empty = new File(root, "Download/empty");
        assertTrue(empty.mkdirs());

        LogsInfo logs = JunkScanner.findLogFiles(context);
        assertEquals(Set.of(appLog.getAbsolutePath(), rotated.getAbsolutePath(), plain.getAbsolutePath()),
                new HashSet<>(logs.getLogFileList()));
        assertEquals(130, logs.getSize());
        assertEquals(List.of(empty.getAbsolutePath()), JunkScanner.findEmptyDirs(context));
    }

    @Test
    public void appCachesOnlyOfInstalledAppsWithContent() throws IOException {
        install("com.example.cached", false);
        install("com.example.emptycache", false);
        write(new File(root, "Android/data/com.example.cached/cache/img.bin"), 64);
        assertTrue(new File(root, "Android/data/com.example.emptycache/cache").mkdirs());
        // Of the three cache folders only com.example.cached counts: emptycache holds nothing, and
        // com.example.removed is not installed.
        write(new File(root, "Android/data/com.example.removed/cache/img.bin"), 64);

        List<AppCacheInfo> caches = JunkScanner.findAppCacheDirs(context);
        assertEquals(1, caches.size());
        assertEquals("com.example.cached", caches.get(0).getPackageName());
        assertEquals(new File(root, "Android/data/com.example.cached/cache").getAbsolutePath(), caches.get(0).getPath());
        assertEquals(64, caches.get(0).getSize());
        assertTrue(caches.get(0).isChecked());
    }

    private static Rule rule(String pkg, String dir) {
        Rule rule = new Rule();
        rule.setPkg(pkg);
        rule.setDir(dir);
        // Rules go into the database of the BaseApplication singleton, which is where JunkScanner
        // finds them.
        BaseApplication.getInstance().getDaoSession().getRuleDao().insert(rule);
        return rule;
    }

    @Test
    public void ruleJunkOnlyWhereTheFolderHasFilesAndNeverForThisApp() throws IOException {
        install("com.example.chat", false);
        rule("com.example.chat", "/ChatApp/temp");
        rule("com.example.chat", "/ChatApp/empty");
        rule("com.example.gone", "/GoneApp/temp");
        write(new File(root, "ChatApp/temp/a.tmp"), 40);
        assertTrue(new File(root, "ChatApp/empty").mkdirs());
        write(new File(root, "GoneApp/temp/a.tmp"), 40);

        // Of chat's two rules only /ChatApp/temp has files, so it alone is returned, sized at 40
        // bytes. The gone app is not installed, so getInstalledRules keeps one rule.
        List<Rule> found = JunkScanner.getRulesForPackage("com.example.chat");
        assertEquals(1, found.size());
        assertEquals("/ChatApp/temp", found.get(0).getDir());
        assertEquals(40, found.get(0).getSize());
        assertEquals(1, JunkScanner.getInstalledRules().size());
        // This app's package name in upper case still gets null rather than an empty list, so the
        // check for this app ignores case.
        assertNull(JunkScanner.getRulesForPackage(context.getPackageName().toUpperCase()));
    }

    @Test
    public void similarFingerprintsGroupApartFromDifferentOnes() {
        List<Photo> photos = new ArrayList<>();
        // 0b1111 and 0b0111 differ in one bit, while 0xFFFF_0000_0000 differs from them in 20 and
        // 19 bits. So only the first two group, and the lone photo forms no group.
        long[] fingers = {0b1111L, 0b0111L, 0xFFFF_0000_0000L};
        for (long finger : fingers) {
            Photo photo = new Photo();
            photo.setFinger(finger);
            photos.add(photo);
        }

        List<Group> groups = SimilarPhotoGrouper.groupSimilar(context, photos);
        assertEquals(1, groups.size());
        assertEquals(2, groups.get(0).getPhotoList().size());
        // groupSimilar reorders the caller's list: afterwards index 1 holds the distant
        // fingerprint, which was passed third.
        assertEquals(0xFFFF_0000_0000L, photos.get(1).getFinger());
    }

    @Test
    public void memoryAndStorageFiguresFromWhatAndroidReports() {
        // 4 KiB blocks: 4 GiB in all, 1 GiB available
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1024 * 1024, 262144, 262144);
        // At 4096 bytes a block, 1,048,576 blocks make 4,294,967,296 bytes, shown in decimal
        // gigabytes as 4.29 GB. Used is total less available: 3,221,225,472 bytes, or 3.22 GB.
        assertEquals("4.29 GB", StorageInfo.getTotalStorage());
        assertEquals("3.22 GB", StorageInfo.getUsedStorage());

        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4000;
        info.availMem = 1000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);

        // Used percent is (4000 - 1000) / 4000 = 75, and the total is passed through as given.
        assertEquals(75, MemoryUtils.getUsedMemoryPercent(context));
        assertEquals(4000, MemoryUtils.getMemoryInfo(context).getTotalMemory());
    }
}
