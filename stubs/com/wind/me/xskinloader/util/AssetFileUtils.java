// Stands in for XSkinLoader's com.wind.me.xskinloader.util.AssetFileUtils (not served by the registry).
package com.wind.me.xskinloader.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetFileUtils {
    /** Copies the asset file to dir/name; false when the asset cannot be read or written. */
    public static boolean copyAssetFile(Context context, String assetName, String dir, String name) {
        File out = new File(dir, name);
        File parent = out.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            return true;
        } catch (IOException e) {
            out.delete();
            return false;
        }
    }
}
