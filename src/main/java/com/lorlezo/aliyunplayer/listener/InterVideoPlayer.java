package com.lorlezo.aliyunplayer.listener;

import com.aliyun.player.source.VidAuth;

/** What a controller may ask of VideoPlayer. */
public interface InterVideoPlayer {
    void setUp(VidAuth vidAuth);

    void start();

    void restart();

    void onResume();

    void pause();

    void stop();

    boolean isIdle();

    boolean isPreparing();

    boolean isPrepared();

    boolean isPlaying();

    boolean isPaused();

    boolean isError();

    boolean isCompleted();

    void release();

    void setSpeed(float speed);

    void seekTo(int position);

    void releasePlayer();

    void ScreenFull();

    void ScreenSmall();

    void snapshot();

    void setMute(boolean mute);
}
