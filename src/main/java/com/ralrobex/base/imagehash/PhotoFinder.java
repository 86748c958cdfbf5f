/*
 * Queries the media store's external images for id, file path and size, and returns a Photo for
 * each row whose path is set and whose file exists on disk; finger stays 0 and checked stays
 * false.
 */
package com.ralrobex.base.imagehash;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ralrobex.base.similarphotos.entry.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The images of the media store whose files exist.
 */
public final class PhotoFinder {
    private PhotoFinder() {
    }

    public static List<Photo> findPhotos(Context context) {
        List<Photo> photos = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null)) {
            // When the resolver returns a null cursor the loop never runs and the list is empty;
            // try-with-resources skips closing a null resource.
            while (cursor != null && cursor.moveToNext()) {
                // Column indices follow the projection: 0 is the id, 1 the path, 2 the size.
                String path = cursor.getString(1);
                if (path == null || !new File(path).exists()) continue;
                Photo photo = new Photo();
                photo.setId(cursor.getLong(0));
                photo.setPath(path);
                photo.setSize(cursor.getLong(2));
                photos.add(photo);
            }
        }
        return photos;
    }
}
