package com.callatra.util.photo;

import android.content.Intent;
import android.net.Uri;

/** The screen that picks a photo: it starts the intents and hears the outcome. */
public interface ImageCallback {
    PhotoCropper getPhotoPicker();

    /** A photo was picked (and cropped, if cropping is on). */
    void onPhotoChosen(Uri uri);

    /** A compressed copy is ready (only when compress is on). */
    void onPhotoCaptured(Uri uri);

    void onPhotoCancelled();

    void onMessage(String message);

    void launchIntent(Intent intent, int requestCode);
}
