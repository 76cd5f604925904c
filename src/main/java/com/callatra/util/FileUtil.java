package com.callatra.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/** Saves a picked avatar as a JPEG file for upload. */
public class FileUtil {
    /** The last part of a path. */
    public static String getFileName(String path) {
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    /** Writes the bitmap under the app's picture folder and returns the file's path ("" on failure). */
    public static String saveBitmap(Bitmap bitmap, String name) {
        if (bitmap == null) return "";
        File dir = new File(Environment.getExternalStorageDirectory(), "zhiyeyaoshi");
        File file = new File(dir, name.isEmpty() ? "avatar.jpg" : name);
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
