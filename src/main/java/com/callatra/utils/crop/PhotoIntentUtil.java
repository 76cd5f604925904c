package com.callatra.utils.crop;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Intents of a photo pick: the camera writes to the cropper's file, the gallery hands back a picture,
 * and the system crop screen (when cropEnabled is on) writes the cropped picture to the cropper's file.
 * Request codes: 127 gallery, 128 camera, 129 crop.
 */
public class PhotoIntentUtil {
    public static final int REQUEST_GALLERY = 127;
    public static final int REQUEST_CAMERA = 128;
    public static final int REQUEST_CROP = 129;

    private static File dir;

    static File cacheDir(Context context) {
        dir = new File(context.getCacheDir(), "photo");
        dir.mkdirs();
        return dir;
    }

    private static Uri shared(PhotoCropper p) {
        return FileProvider.getUriForFile(p.context, p.context.getPackageName() + ".updateFileProvider", new File(p.uri.getPath()));
    }

    public static Intent buildCameraIntent(PhotoCropper p) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, shared(p))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    public static Intent buildGalleryIntent(PhotoCropper p) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }

    private static Intent buildCropIntent(PhotoCropper p, Uri source) {
        Uri output = shared(p);
        ClipData clip = ClipData.newRawUri("", source);
        clip.addItem(new ClipData.Item(output));
        Intent intent = new Intent("com.android.camera.action.CROP").setDataAndType(source, "image/*")
                .putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra("outputX", 300).putExtra("outputY", 300).putExtra("return-data", false)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setClipData(clip);
        return intent;
    }

    public static void handleResult(ImageCallback callback, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA && requestCode != REQUEST_CROP) return;
        PhotoCropper p = callback.getCropHelper();
        if (resultCode != Activity.RESULT_OK) {
            callback.onCropCancelled();
            return;
        }
        Uri source = requestCode == REQUEST_CAMERA ? shared(p) : requestCode == REQUEST_CROP ? p.uri : data == null ? null : data.getData();
        if (source == null) {
            callback.onCropFailed("No photo");
        } else if (p.cropEnabled && requestCode != REQUEST_CROP) {
            try {
                callback.launchIntent(buildCropIntent(p, source), REQUEST_CROP);
            } catch (Exception e) {
                callback.onPhotoCropped(source);
            }
        } else {
            callback.onPhotoCropped(source);
        }
    }

    /** Deletes the files of earlier picks. */
    public static void clearCache() {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) for (File f : files) f.delete();
    }
}
