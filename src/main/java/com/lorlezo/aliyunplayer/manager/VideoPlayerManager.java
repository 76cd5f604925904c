package com.lorlezo.aliyunplayer.manager;

import com.lorlezo.aliyunplayer.widget.VideoPlayer;

/** Keeps one VideoPlayer playing at a time: a player that becomes current releases the previous one. */
public class VideoPlayerManager {
    private static VideoPlayerManager sInstance;
    private VideoPlayer mVideoPlayer;

    private VideoPlayerManager() {
    }

    public static synchronized VideoPlayerManager instance() {
        if (sInstance == null) {
            sInstance = new VideoPlayerManager();
        }
        return sInstance;
    }

    public void setCurrentVideoPlayer(VideoPlayer videoPlayer) {
        if (mVideoPlayer != videoPlayer) {
            if (mVideoPlayer != null) {
                mVideoPlayer.release();
            }
            mVideoPlayer = videoPlayer;
        }
    }
}
