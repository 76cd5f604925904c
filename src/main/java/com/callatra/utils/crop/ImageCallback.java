package com.callatra.utils.crop;

import android.content.Intent;
import android.net.Uri;

/** The screen that picks a photo: it starts the intents and hears the outcome. */
public interface ImageCallback {
    PhotoCropper getCropHelper();

    /** A photo was picked (and cropped, if cropping is on). */
    void onPhotoCropped(Uri uri);

    /** A compressed copy is ready (only when showPreview is on). */
    void onPhotoSelected(Uri uri);

    void onCropCancelled();

    void onCropFailed(String message);

    void launchIntent(Intent intent, int requestCode);
}
