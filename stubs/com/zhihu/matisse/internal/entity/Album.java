// Stands in for Matisse's Album: one media bucket (name, size and cover image).
package com.zhihu.matisse.internal.entity;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class Album {
    private final String id;
    private final Uri coverUri;
    private final String displayName;
    private final long count;

    public Album(String id, Uri coverUri, String displayName, long count) {
        this.id = id;
        this.coverUri = coverUri;
        this.displayName = displayName;
        this.count = count;
    }

    /** Reads a row with bucket_id, bucket_display_name, _id (of the cover image) and an optional count. */
    public static Album valueOf(Cursor cursor) {
        int countColumn = cursor.getColumnIndex("count");
        long coverId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
        return new Album(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)),
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(coverId)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
                countColumn < 0 ? 0 : cursor.getLong(countColumn));
    }

    public String getId() { return id; }

    public Uri getCoverUri() { return coverUri; }

    public String getDisplayName() { return displayName; }

    public long getCount() { return count; }
}
