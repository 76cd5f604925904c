package com.lorlezo.aliyunplayer.listener;

import android.graphics.SurfaceTexture;

/** Surface events of VideoTextureView. */
public interface OnSurfaceListener {
    void onSurfaceAvailable(SurfaceTexture surface);

    void onSurfaceSizeChanged(SurfaceTexture surface, int width, int height);

    boolean onSurfaceDestroyed(SurfaceTexture surface);

    void onSurfaceUpdated(SurfaceTexture surface);
}
