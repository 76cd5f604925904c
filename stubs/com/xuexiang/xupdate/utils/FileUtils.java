// Stands in for XUpdate's FileUtils (com.xuexiang.xupdate.utils): a content Uri for a file, served
// by the FileProvider with authority <package>.updateFileProvider (paths in res/xml/sdk_file_paths).
package com.xuexiang.xupdate.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUtils {
    @SuppressLint("PrivateApi")
    public static Uri getUriForFile(File file) {
        if (file == null) return null;
        try {
            Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return FileProvider.getUriForFile(context, context.getPackageName() + ".updateFileProvider", file);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
