/*
 * Turns a picked image Uri into a file path. A file: Uri gives its path directly; any other Uri is
 * resolved through a content resolver query for the DATA column.
 */
package com.lanrelor.rubik.user.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File path of a picked image.
 */
public final class UserPickUtils {

    /**
     * The path of a file: Uri, else the DATA column the content resolver gives for the Uri (null
     * when it gives none).
     */
    public static String getPath(Context context, Uri uri) {
        // A Uri with no scheme makes getScheme return null, so it falls through to the query.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        // query may return null; that is handled just below.
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor gives null. If the DATA column is absent, getColumnIndexOrThrow
            // throws IllegalArgumentException.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
        } finally {
            // The cursor is closed in finally, so it is closed even when reading throws.
            cursor.close();
        }
    }
}
