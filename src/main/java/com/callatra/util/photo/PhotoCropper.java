package com.callatra.util.photo;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Settings of one photo pick: crop or not (enable), compress or not, and the file it ends in. */
public class PhotoCropper {
    public boolean enable = true;
    public boolean compress = false;
    public Uri uri;
    final Context context;

    public PhotoCropper(Context context) {
        this.context = context.getApplicationContext();
        reset();
    }

    /** A new target file for the next pick. */
    public void reset() {
        uri = Uri.fromFile(new File(PhotoIntentUtil.cacheDir(context), "photo_" + System.currentTimeMillis() + ".jpg"));
    }
}
