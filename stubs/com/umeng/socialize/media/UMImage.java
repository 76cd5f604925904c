// Stands in for the UMeng share SDK's UMImage (com.umeng.socialize.media): an image to share, from
// a bitmap, a URL or path, or a resource.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {
    public enum CompressStyle { SCALE }

    public CompressStyle compressStyle;
    private Object source;

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    public UMImage(Context context, String url) {
        source = url;
    }

    public UMImage(Context context, int resId) {
        source = resId;
    }
}
