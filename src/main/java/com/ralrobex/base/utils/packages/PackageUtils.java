/*
 * Wraps PackageManager for the cleaner: it checks whether packages are installed, reads labels,
 * versions and icons for installed apps or APK files, measures per-app storage, and opens the
 * install and uninstall screens. On O and later, storage sizes come from StorageStatsManager, and
 * only when usage access is granted. Before O they come from a hidden PackageManager method called
 * by reflection, which fills the AppInfo later through an observer callback, so sizes may still be
 * unset when getInstalledApps returns. Uninstall screens are started for a result under
 * UNINSTALL_REQUEST_CODE, so the caller can match the reply.
 */
package com.ralrobex.base.utils.packages;

import android.app.Activity;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.ralrobex.base.helper.AccessChecker;
import com.ralrobex.base.utils.files.FileUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PackageUtils {
    /**
     * Request code both uninstall helpers pass to startActivityForResult; compare it in
     * onActivityResult.
     */
    public static  final int UNINSTALL_REQUEST_CODE = 351;


    //判断包是否安装
    public static boolean isPackageInstalled(Context context, String pkg) {
        // Empty or null names count as not installed without asking PackageManager.
        if (TextUtils.isEmpty(pkg)) return false;

        boolean isInstalled = false;
        try {
            // GET_UNINSTALLED_PACKAGES also finds apps removed with their data kept, so such a
            // package counts as installed; any exception, not only NameNotFoundException, means
            // not installed.
            context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
            isInstalled = true;
        } catch (Exception e) {
            isInstalled = false;
        }

        return isInstalled;
    }

    public static ApkInfo getApkInfo(Context context, String filePath, String name) {
        PackageManager pm = context.getPackageManager();
        // getPackageArchiveInfo returns null for a file that is not a readable APK, and this
        // method then returns null.
        PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);

        if(packageInfo!=null) {
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // Pointing both source paths at the archive lets loadLabel and loadIcon read resources
            // from an APK that is not installed.
            appInfo.sourceDir = filePath;
            appInfo.publicSourceDir = filePath;

            ApkInfo apkInfo = new ApkInfo();
            apkInfo.setFileName(name);
            apkInfo.setAppName(packageInfo.applicationInfo.loadLabel(pm).toString());
            apkInfo.setPackageName(packageInfo.packageName);
            apkInfo.setVersionCode(packageInfo.versionCode);
            apkInfo.setVersionName(packageInfo.versionName);
            apkInfo.setIcon(packageInfo.applicationInfo.loadIcon(pm));
            // The installed state is checked by package name only, so a different installed
            // version of the same package still reports true.
            apkInfo.setInstalled(isInstalled(context, packageInfo.packageName));


            return apkInfo;
        }else {
            return null;
        }
    }

    /**
     * Returns null on any failure, such as an unknown package, instead of throwing; flag 0 asks
     * for no extra data.
     */
    public static AppInfo getAppInfo(Context context, String pkg) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(pkg, 0);

            AppInfo appInfo = new AppInfo();
            appInfo.setAppName(packageInfo.applicationInfo.loadLabel(pm).toString());
            appInfo.setPackageName(packageInfo.packageName);
            appInfo.setVersionCode(packageInfo.versionCode);
            appInfo.setVersionName(packageInfo.versionName);
            appInfo.setIcon(packageInfo.applicationInfo.loadIcon(pm));
            appInfo.setChecked(true);

            return appInfo;
        }catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds an AppInfo for each installed package, skipping this app and, unless containsSystem
     * is true, apps with FLAG_SYSTEM; sizes are requested as each app is visited.
     */
    public static List<AppInfo> getInstalledApps(Context context, boolean containsSystem) {
        List<AppInfo> list = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);

        for (PackageInfo p : packages) {
            // Only FLAG_SYSTEM is tested, so updated system apps, which keep that flag, are
            // skipped as well.
            if (!containsSystem && (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
            if (p.packageName.equals(context.getPackageName())) continue;

            AppInfo appInfo = new AppInfo();
            appInfo.setAppName(p.applicationInfo.loadLabel(pm).toString());
            appInfo.setPackageName(p.packageName);
            appInfo.setVersionCode(p.versionCode);
            appInfo.setVersionName(p.versionName);
            try {
                // An icon that fails to load leaves the icon unset rather than dropping the app.
                appInfo.setIcon(p.applicationInfo.loadIcon(pm));
            }catch (Throwable throwable) {
            }
            // On O and later without usage access, no size is set for the entry at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (AccessChecker.hasUsageAccess(context)) {
                    queryStorageStats(context, appInfo);
                }
            }else {
                fetchPackageSize(context, appInfo);
            }
            list.add(appInfo);
        }

        return list;
    }

    // Hidden API, reached by reflection on releases before O
    public static void fetchPackageSize(Context context, AppInfo appInfo) {
        try {
            // getMethod finds the hidden method by name and parameter types; if it is missing or
            // blocked, the Throwable is swallowed and sizes stay unset.
            Method method = PackageManager.class.getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            method.invoke(context.getPackageManager(), appInfo.getPackageName(), new IPackageStatsObserver.Stub() {
                @Override
                public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
                    if (succeeded && pStats != null) {
                        // The callback can run on another thread, so all four writes happen under
                        // the AppInfo class lock; a reader taking the same lock sees them
                        // together.
                        synchronized (AppInfo.class) {
                            appInfo.setCacheSize(pStats.cacheSize);
                            appInfo.setDataSize(pStats.dataSize);
                            appInfo.setCodeSize(pStats.codeSize);
                            // For example, cache 2 MB, code 10 MB and data 5 MB give an app size
                            // of 17 MB.
                            appInfo.setAppSize(pStats.cacheSize + pStats.codeSize + pStats.dataSize);
                        }
                    }
                }
            });
        }catch (Throwable throwable) {
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void queryStorageStats(Context context,AppInfo appInfo) {
        StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        // Only the primary internal volume, StorageManager.UUID_DEFAULT, is measured.
        UUID storageUUID = StorageManager.UUID_DEFAULT;
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(appInfo.getPackageName(), PackageManager.GET_META_DATA);

            // queryStatsForUid measures by uid, so apps sharing a uid are counted together.
            int uid= applicationInfo.uid;

            if (storageStatsManager != null) {
                StorageStats stats = storageStatsManager.queryStatsForUid(storageUUID, uid);
                // Code plus data, where getDataBytes already holds the cache: the same code + data +
                // cache sum as before O.
                appInfo.setAppSize(stats.getAppBytes() + stats.getDataBytes());
                appInfo.setCacheSize(stats.getCacheBytes());
                // So the data size here includes the cache bytes, for example data 7 MB with cache
                // 2 MB.
                appInfo.setDataSize(stats.getDataBytes());
            }
        } catch (Exception e) {
            // An unknown package or a missing permission is printed, and the sizes are left
            // unchanged.
            e.printStackTrace();
        }
    }

    /**
     * On N and later the file is shared through this app's FileProvider, whose authority
     * "<package>.fileProvider" must be declared and must cover filePath; read permission is
     * granted to the installer.
     */
    public static void installApk(Context context, String filePath) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context start the installer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(filePath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Same lookup as isPackageInstalled, but only NameNotFoundException is caught; other
     * exceptions reach the caller.
     */
    private static boolean isInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void uninstallPackage(Activity activity, String pkg) {
        Uri uri = Uri.fromParts("package", pkg, null);
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        // EXTRA_RETURN_RESULT asks the uninstaller to report back, so the activity gets
        // UNINSTALL_REQUEST_CODE with the outcome in onActivityResult.
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        activity.startActivityForResult(intent, PackageUtils.UNINSTALL_REQUEST_CODE);
    }

    /**
     * Same request as uninstallPackage, but the result goes to the fragment's own
     * onActivityResult.
     */
    public static void uninstallPackageFromFragment(Fragment fragment, String pkg) {
        Uri uri = Uri.fromParts("package", pkg, null);
        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        fragment.startActivityForResult(intent, PackageUtils.UNINSTALL_REQUEST_CODE);
    }

}
