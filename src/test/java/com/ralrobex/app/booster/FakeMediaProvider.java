/*
 * Stands in for the media content provider: tests register it under MediaStore's authority and add
 * files by kind, and the code under test queries and deletes them through ordinary content URIs.
 * Rows live in one in-memory list. query builds a fresh MatrixCursor from the matching rows and
 * delete removes them, both filtering through matches. The deleted and opened lists let a test
 * inspect which paths were removed and which cursors were handed out.
 */
package com.ralrobex.app.booster;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The system's "media" provider for tests: the files a test adds, by kind (images, video, audio, file). */
public class FakeMediaProvider extends ContentProvider {
    /**
     * Each row is {id, kind, file}, where id is the list size plus one at the moment the row is
     * added.
     */
    private final List<Object[]> rows = new ArrayList<>();
    final List<String> deleted = new ArrayList<>();
    final List<Cursor> opened = new ArrayList<>();

    static FakeMediaProvider install() {
        return Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    File add(String kind, File file) {
        rows.add(new Object[]{(long) rows.size() + 1, kind, file});
        return file;
    }

    private static boolean matches(Object[] row, Uri uri, String selection, String[] args) {
        List<String> segments = uri.getPathSegments();
        if (!segments.get(1).equals(row[1])) return false;
        String last = uri.getLastPathSegment();
        // A numeric last segment, as in .../images/media/3, narrows the match to the row with id
        // 3.
        if (last.matches("\\d+") && Long.parseLong(last) != (long) row[0]) return false;
        // Only a selection of the form "_data = ?" (spaces around = optional) filters by path,
        // compared against args[0]; any other selection is ignored and every row of the kind
        // matches.
        return selection == null || !selection.matches(MediaStore.MediaColumns.DATA + " ?= ?\\?")
                || ((File) row[2]).getAbsolutePath().equals(args[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Without a projection the cursor offers id, path, size and MIME type; unknown columns in
        // a given projection come back null.
        String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.MIME_TYPE};
        MatrixCursor cursor = new MatrixCursor(columns);
        opened.add(cursor);
        for (Object[] row : rows) {
            if (!matches(row, uri, selection, args)) continue;
            File file = (File) row[2];
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                switch (columns[i]) {
                    case MediaStore.MediaColumns._ID: values[i] = row[0]; break;
                    case MediaStore.MediaColumns.DATA: values[i] = file.getAbsolutePath(); break;
                    case MediaStore.MediaColumns.SIZE: values[i] = file.length(); break;
                    // The MIME type comes from the file name alone: .png gives image/png and
                    // everything else gives image/jpeg.
                    case MediaStore.MediaColumns.MIME_TYPE: values[i] = file.getName().endsWith(".png") ? "image/png" : "image/jpeg"; break;
                    default: values[i] = null;
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int count = 0;
        // Removing through the iterator lets rows be dropped while the list is being walked.
        for (Iterator<Object[]> it = rows.iterator(); it.hasNext(); ) {
            Object[] row = it.next();
            if (matches(row, uri, selection, args)) {
                it.remove();
                deleted.add(((File) row[2]).getAbsolutePath());
                count++;
            }
        }
        return count;
    }


    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
