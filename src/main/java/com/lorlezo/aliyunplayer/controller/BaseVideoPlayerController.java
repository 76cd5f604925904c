/*
 * Abstract FrameLayout base for a video player's control overlay, declaring the callbacks a
 * concrete controller must handle: play state, orientation, media info, length, mute and lock. The
 * player hands itself in through setVideoPlayer, so mVideoPlayer stays null until that call and
 * subclasses must not use it earlier. getCurrentBrightness is a shared helper that reads the
 * brightness now in effect on a 0–100 scale.
 */
package com.lorlezo.aliyunplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.widget.FrameLayout;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.lorlezo.aliyunplayer.listener.InterVideoPlayer;
import com.lorlezo.aliyunplayer.util.AliyunScreenMode;

public abstract class BaseVideoPlayerController extends FrameLayout {

    /**
     * Null until setVideoPlayer is called.
     */
    protected InterVideoPlayer mVideoPlayer;

    public BaseVideoPlayerController(Context context) {
        super(context);
    }

    /**
     * The brightness now shown, 0–100: the window's own value when it has one, else the system
     * setting; fallback when neither can be read.
     */
    protected int getCurrentBrightness(int fallback) {
        // A context that is not an Activity has no window to ask, so it goes straight to the
        // system setting.
        if (getContext() instanceof Activity) {
            float windowBrightness = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
            // A negative screenBrightness means the window sets no brightness of its own, so the
            // system value applies instead.
            if (windowBrightness >= 0) {
                // Window brightness runs from 0 to 1, so 0.5 becomes 50.
                return (int) (windowBrightness * 100);
            }
        }
        try {
            // The system setting is on a 0–255 scale; integer math maps 128 to 12800 / 255 = 50.
            return Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) * 100 / 255;
        } catch (Settings.SettingNotFoundException e) {
            return fallback;
        }
    }

    /**
     * 获取是否锁屏
     */
    public abstract boolean getLock();


    /**
     * 设置封面
     */
    public abstract void setImage(String url);

    /**
     * 重置Controller
     */
    public abstract void reset();

    /**
     * 用于VideoPlayer设置控制器
     */
    public void setVideoPlayer(InterVideoPlayer player) {
        mVideoPlayer = player;
    }

    /**
     * 横竖屏切换回调
     */
    public abstract void changedToPortrait(boolean isPortrait);

    /**
     * 播放状态变化回调
     */
    public abstract void onPlayStateChanged(int playState);

    /**
     * 获取当前播放器屏幕模式
     */
    public abstract AliyunScreenMode getCurrentScreenMode();

    public abstract void onResume();

    public abstract void onBackClick();

    public abstract void setMediaInfo(MediaInfo mediaInfo);

    /**
     * 开始加载视频
     */
    public abstract void startPlay();

    /**
     * 销毁
     */
    public abstract void destroy();


    /**
     * 设置时长
     */

    public abstract void setLength(String length);


    /**
     * 设置时长
     */
    public abstract void setLength(long length);


    public abstract void sourceVideoPlayerInfo(InfoBean infoBean);

    /**
     * 静音设置
     */
    public abstract void updateMute(boolean mute);
}
