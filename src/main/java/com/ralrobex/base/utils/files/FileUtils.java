/*
 * Wraps file-system and MediaStore access: recursive size and delete walks over java.io.File,
 * recursive listings from the external storage root, MediaStore queries turned into FileItem
 * lists, and a one-time copy of a bundled database from assets. All methods are static and share
 * no state, and each call builds a fresh list. Folders that cannot be listed are skipped silently
 * rather than reported.
 */
package com.ralrobex.base.utils.files;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.Formatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Files on external storage: listing, sizes, deletion and the media store.
 */
public final class FileUtils {
    /**
     * Each extension becomes a LIKE pattern on the stored DATA path, so "doc" becomes "%.doc".
     * SQLite's LIKE ignores case for ASCII, so ".PDF" matches too.
     */
    private static final String[] DOCUMENT_EXTENSIONS = {"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt"};

    private FileUtils() {
    }

    /**
     * Copies assets/dbName into the databases folder unless it is there already; a missing asset
     * leaves nothing to copy. Returns 1.
     */
    public static Integer copyDatabase(Context context, String dbName) {
        File target = context.getDatabasePath(dbName);
        // An existing file is never overwritten, so a changed asset is not picked up until the old
        // database file is removed.
        if (target.exists()) return 1;
        // The databases folder is created first because FileOutputStream fails when the parent is
        // missing. The result of mkdirs is ignored; a failure shows up as an IOException below.
        target.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(dbName);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            // A partial copy is deleted so that the next call finds no file and tries again,
            // instead of keeping a truncated database.
            target.delete();
        }
        return 1;
    }

    public static String formatSize(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }

    /**
     * The length of a file, the total of everything under a folder, or 0 when missing.
     */
    public static long getFileSize(String path) {
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) return file.length();
        long total = 0;
        File[] children = file.listFiles();
        // listFiles returns null for a folder it cannot read, and that folder counts as 0 instead
        // of failing the total. For example, files of 10 and 20 bytes plus an unreadable subfolder
        // give 30.
        if (children != null) {
            for (File child : children) total += sizeOf(child);
        }
        return total;
    }

    public static boolean deleteFile(String path) {
        return deleteFile(new File(path));
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        // For a plain file listFiles returns null and the loop is skipped. Children go first
        // because File.delete fails on a non-empty folder. Their results are ignored, so a false
        // from the final delete is the only sign that something remained.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFile(child);
        }
        return file.delete();
    }

    /** Every file and folder under the external storage root plus subPath. */
    public static List<FileItem> getFileList(Context context, String subPath) {
        List<FileItem> list = new ArrayList<>();
        // A null suffix makes collect add every file and folder it meets, with folders listed at
        // size 0.
        collect(new File(Environment.getExternalStorageDirectory(), subPath), null, list);
        return list;
    }

    /** Every file under external storage whose name ends in "." + extension, ignoring case. */
    public static List<FileItem> findFiles(Context context, String extension) {
        List<FileItem> list = new ArrayList<>();
        // Both sides are lower-cased, so "APK" becomes ".apk" and matches "Game.APK". Folders are
        // walked into but never added here.
        collect(Environment.getExternalStorageDirectory(), "." + extension.toLowerCase(Locale.ROOT), list);
        return list;
    }

    private static void collect(File dir, String suffix, List<FileItem> out) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            boolean isDir = child.isDirectory();
            if (suffix == null || (!isDir && child.getName().toLowerCase(Locale.ROOT).endsWith(suffix))) {
                out.add(new FileItem(child.getName(), child.getAbsolutePath(), isDir ? 0 : child.length()));
            }
            // The walk recurses into every folder whether or not that folder was added, so it
            // covers the whole tree below dir.
            if (isDir) collect(child, suffix, out);
        }
    }

    public static List<FileItem> getVideoFiles(Context context) {
        return queryFiles(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null);
    }

    public static List<FileItem> getPictureFiles(Context context) {
        return queryFiles(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null);
    }

    public static List<FileItem> getAudioFiles(Context context) {
        return queryFiles(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null);
    }

    public static List<FileItem> getDocumentFiles(Context context) {
        StringBuilder selection = new StringBuilder();
        String[] args = new String[DOCUMENT_EXTENSIONS.length];
        for (int i = 0; i < DOCUMENT_EXTENSIONS.length; i++) {
            if (i > 0) selection.append(" OR ");
            selection.append(MediaStore.Files.FileColumns.DATA).append(" LIKE ?");
            args[i] = "%." + DOCUMENT_EXTENSIONS[i];
        }
        return queryFiles(context, MediaStore.Files.getContentUri("external"), selection.toString(), args);
    }

    private static List<FileItem> queryFiles(Context context, Uri uri, String selection, String[] args) {
        List<FileItem> list = new ArrayList<>();
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose file no longer exists, are skipped. The size comes
                // from the file itself; the projected SIZE column is never read.
                if (path == null) continue;
                File file = new File(path);
                if (!file.exists()) continue;
                list.add(new FileItem(file.getName(), path, file.length()));
            }
        }
        return list;
    }

    /** Images in a Screenshots folder of DCIM or Pictures. */
    public static List<String> getScreenshotPaths(Context context) {
        List<String> paths = new ArrayList<>();
        // Only the two folders named Screenshots are read, not their subfolders, and a file
        // matches by its extension with case ignored.
        for (String folder : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES}) {
            File dir = new File(Environment.getExternalStoragePublicDirectory(folder), "Screenshots");
            File[] files = dir.listFiles();
            if (files == null) continue;
            for (File file : files) {
                String name = file.getName().toLowerCase(Locale.ROOT);
                if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    public static void notifyMediaScanner(Context context, File file) {
        // The path is handed to the system scanner with no callback, so the media store may still
        // be behind when this returns.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    public static void removeFromMediaStore(Context context, String path) {
        // Deletes image rows whose DATA equals the path exactly. Only the Images table is touched,
        // so any other media row for the same path stays.
        context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + " = ?", new String[]{path});
    }
}
