// Stands in for ZoomPreviewPicture's MySimpleTarget: how an IZoomMediaLoader reports a finished load.
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {
    void onResourceReady();

    void onLoadFailed(Drawable errorDrawable);
}
