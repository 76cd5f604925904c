// Stands in for Matisse (com.zhihu.matisse.Matisse, fork): starts a pick of images (or videos) through the
// system picker (see SelectionCreator.forResult) and turns the picker's result Intent into Uris or file paths.
// Content Uris that do not map to a readable file are copied into the app's cache, so every path is readable.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import androidx.fragment.app.Fragment;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.utils.PathUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    static Context appContext;
    final Activity activity;
    final Fragment fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        appContext = (activity != null ? activity : fragment.requireContext()).getApplicationContext();
    }

    public static Matisse from(Activity activity) { return new Matisse(activity, null); }

    public static Matisse from(Fragment fragment) { return new Matisse(null, fragment); }

    public SelectionCreator choose(Set<MimeType> mimeTypes) { return choose(mimeTypes, true); }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeTypes);
    }

    /** The picked Uris (at most maxSelectable), or the photo just taken when the camera was chosen. */
    public static List<Uri> obtainResult(Intent data) {
        SelectionSpec spec = SelectionSpec.getInstance();
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    Uri uri = clip.getItemAt(i).getUri();
                    if (uri != null && !uris.contains(uri)) uris.add(uri);
                }
            }
            if (data.getData() != null && !uris.contains(data.getData())) uris.add(data.getData());
        }
        if (uris.isEmpty() && spec.capturePath != null && new File(spec.capturePath).length() > 0) {
            uris.add(Uri.fromFile(new File(spec.capturePath)));
        }
        spec.capturePath = null;
        int max = spec.maxSelectable > 0 ? spec.maxSelectable : uris.size();
        return uris.size() > max ? new ArrayList<>(uris.subList(0, max)) : uris;
    }

    /** Readable file paths for obtainResult's Uris; a Uri that cannot be read is left out. */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : obtainResult(data)) {
            String path = appContext == null ? null : PathUtils.getPath(appContext, uri);
            if (path == null || !new File(path).canRead()) path = copyToCache(uri);
            if (path != null) paths.add(path);
        }
        return paths;
    }

    private static String copyToCache(Uri uri) {
        if (appContext == null) return null;
        String name = null;
        try (Cursor c = appContext.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst()) name = c.getString(0);
        } catch (RuntimeException ignored) {
        }
        File dir = new File(appContext.getCacheDir(), "matisse");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + (name == null ? "image.jpg" : name.replace('/', '_')));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            return out.getPath();
        } catch (Exception e) {
            out.delete();
            return null;
        }
    }
}
