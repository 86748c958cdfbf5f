/*
 * Finds leftover files for the cleaner. Rules from the local database map a package name to a
 * directory under external storage, and each rule is sized by that path and kept only when
 * non-empty. It also records installed rule packages, lists per-app cache folders under
 * Android/data, and checks the entries FileUtils returns for empty folders and log files. The
 * class holds no fields: each method reads the database through the application's DAO session or
 * scans storage directly.
 */
package com.ralrobex.base.utils.junk;

import android.content.Context;
import android.os.Environment;

import com.ralrobex.base.BaseApplication;
import com.ralrobex.base.utils.files.FileItem;
import com.ralrobex.base.utils.files.FileUtils;
import com.ralrobex.base.utils.packages.PackageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class JunkScanner {
    /**
     * Inserts a package record for each installed package named by a rule, skipping packages
     * already recorded.
     */
    public static int recordInstalledRulePackages(){
        BaseApplication application = (BaseApplication) BaseApplication.getContext();


        //获取残留规则
        List<Rule> rules = application.getDaoSession().getRuleDao().queryBuilder()
                .where(RuleDao.Properties.Pkg.isNotNull())
                .list();

        // The record lookup runs once per rule, so a package already inserted for an earlier rule
        // in this loop is found and not inserted again.
        for (Rule rule : rules) {
            boolean isInstalled = PackageUtils.isPackageInstalled(application.getApplicationContext(), rule.getPkg());
            if (isInstalled) {
                //判断数据库中是否存在此包名
                QueryBuilder<JunkPackage> query = application.getDaoSession().getPackageInfoDao().queryBuilder()
                        .where(PackageInfoDao.Properties.Pkg.eq(rule.getPkg()));
                // Any matching row counts as recorded.
                boolean isRecorded = query.list() != null && query.list().size() > 0;
                if (!isRecorded) {
                    JunkPackage pkg = new JunkPackage();
                    pkg.setPackageName(rule.getPkg());
                    String appName = "unknown";
                    // getAppInfo returns null when the lookup fails, so the NullPointerException
                    // caught here leaves the name as "unknown".
                    try {
                        appName = PackageUtils.getAppInfo(application.getApplicationContext(), rule.getPkg()).getAppName();
                    }catch (NullPointerException e){
                    }
                    pkg.setAppName(appName);
                    application.getDaoSession().getPackageInfoDao().insert(pkg);
                }
            }
        }
        // The result carries no count: it is 1 whether or not anything was inserted.
        return 1;
    }

    //根据包名获取此包名所有残留信息
    public static ArrayList<Rule> getRulesForPackage(String pkg) {
        BaseApplication application = (BaseApplication) BaseApplication.getContext();
        // Returns null, not an empty list, for this app's own package, compared ignoring case; a
        // null pkg throws here.
        if (pkg.equalsIgnoreCase(application.getPackageName())) return null;

        List<Rule> rules = application.getDaoSession().getRuleDao().queryBuilder()
                .where(RuleDao.Properties.Pkg.eq(pkg))
                .list();

        ArrayList<Rule> resultList = new ArrayList<>();

        for(Rule rule : rules){
            // The rule's dir is appended directly to the storage root, so "/foo/cache" under
            // "/storage/emulated/0" gives "/storage/emulated/0/foo/cache".
            long size= FileUtils.getFileSize(
                    Environment.getExternalStorageDirectory().getPath() + rule.getDir()
            );

            // Every queried rule gets its size set, including rules dropped below because their
            // size is 0 or less.
            rule.setSize(size);
            if ( size > 0) {
                resultList.add(rule);
            }
        }

        return resultList;
    }

    /**
     * Like the per-package lookup, but across all rules that name a package, keeping those whose
     * package is installed and whose folder has a positive size.
     */
    public static List<Rule> getInstalledRules(){
        BaseApplication application = (BaseApplication) BaseApplication.getContext();

        //获取残留规则
        List<Rule> rules = application.getDaoSession().getRuleDao().queryBuilder()
                .where(RuleDao.Properties.Pkg.isNotNull())
                .list();
        List<Rule> resultList = new ArrayList<>();

        for (Rule rule : rules) {
            boolean isInstalled = PackageUtils.isPackageInstalled(application.getApplicationContext(), rule.getPkg());
            // Packages that are not installed are skipped before sizing, so their folders are
            // never measured here.
            if (isInstalled) {
                long size= FileUtils.getFileSize(
                        Environment.getExternalStorageDirectory().getPath() + rule.getDir()
                );
                rule.setSize(size);
                if ( size > 0) {
                    resultList.add(rule);
                }
            }
        }

        return  resultList;
    }

    /**
     * Reports each Android/data/<name> folder that has a "cache" child, whose name is an installed
     * package, and whose cache is non-empty. The stored path is that cache folder, so only the
     * cache is deleted and its size is what is counted.
     */
    public static List<AppCacheInfo> findAppCacheDirs(Context context) {
        List<AppCacheInfo> target = new ArrayList<>();

        // Only the primary external storage is scanned.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data";

        File file = new File(path);
        File[] files = file.listFiles();
        // If the folder cannot be listed, listFiles gives null and the empty list is returned.
        if (files == null || files.length <= 0) return target;

        for (File f : files) {
            if (f.isDirectory()) {
                //判断它的子文件夹是否有cache文件夹
                String[] childrenFileName = f.list();
                // A folder with no children, or one that cannot be listed, is skipped.
                if (childrenFileName == null || childrenFileName.length <= 0) continue;

                List<String> list = Arrays.asList(childrenFileName);
                // The cache-child check runs first, so PackageManager is only asked about folders
                // that have one.
                if (list != null && list.contains("cache") && PackageUtils.isPackageInstalled(context, f.getName())) {
                    long size=FileUtils.getFileSize(f.getAbsolutePath() + "/cache");
                    if(size>0) {
                        AppCacheInfo appCacheInfo = new AppCacheInfo();
                        appCacheInfo.setPackageName(f.getName());
                        appCacheInfo.setChecked(true);
                        appCacheInfo.setPath(f.getAbsolutePath() + "/cache");
                        appCacheInfo.setSize(size);
                        target.add(appCacheInfo);
                    }
                }
            }
        }

        return target;
    }

    /**
     * Collects absolute paths of directories with no children, taken from the entries
     * FileUtils.getFileList returns for an empty path; only those entries are tested, with no
     * deeper walk here.
     */
    public static List<String> findEmptyDirs(Context context) {
        List<String> target = new ArrayList<>();

        List<FileItem> dirs = FileUtils.getFileList(
                context,
                ""
        );
        for (FileItem f : dirs) {
            File file = new File(f.getPath());
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // A null from listFiles, as for an unreadable folder, is counted as empty too.
                if (files == null || files.length == 0) {
                    target.add(file.getAbsolutePath());
                }
            }
        }

        return target;
    }

    /**
     * True when a dot-separated part is "log", so "app.log", "debug.log.1" and "log.txt" match,
     * while "catalog.pdf", "logo.png" and a folder named "Blog" do not.
     */
    private static boolean isLogFile(File f) {
        // The name is lower-cased first, so "APP.LOG" matches; directories are not excluded, so a
        // folder named "log" matches as well.
        String[] parts = f.getName().toLowerCase().split("\\.");
        // split drops trailing empty parts, so a name such as "..." gives an empty array and no
        // match.
        if (parts.length > 0) {
            for (String part : parts) {
                if (part.equals("log")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Adds each matching entry's path and length to a result that starts with an empty list and
     * size 0.
     */
    public static LogsInfo findLogFiles(Context context) {
        LogsInfo logsInfo = new LogsInfo(new ArrayList<String>(), 0);
        List<FileItem> dirs = FileUtils.getFileList(
                context,
                ""
        );
        for (FileItem f : dirs) {
            File file = new File( f.getPath());
            if (isLogFile(file)) {
                long size = logsInfo.getSize();
                // length() gives 0 for a file that has vanished since it was listed, so such an
                // entry adds its path but no bytes.
                logsInfo.setSize(size + file.length());
                logsInfo.getLogFileList().add(file.getAbsolutePath());
            }
        }

        return logsInfo;
    }
}
