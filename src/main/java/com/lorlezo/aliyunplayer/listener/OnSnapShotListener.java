package com.lorlezo.aliyunplayer.listener;

import android.graphics.Bitmap;

/** Screenshot of AliyunVodPlayerView: onSnapShot for the notes (with the position), savePic to keep it. */
public interface OnSnapShotListener {
    void onSnapShot(Bitmap bitmap, String shotTime);

    void savePic(Bitmap bitmap);
}
