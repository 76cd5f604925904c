package com.lorlezo.aliyunplayer.theme;

import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView;

/** A player view that takes the colour theme of the player. */
public interface ITheme {
    void setTheme(AliyunVodPlayerView.Theme theme);
}
