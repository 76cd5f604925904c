package com.lorlezo.aliyunplayer.util;

/** Player layout: inside its page (Small) or over the whole window (Full). */
public enum AliyunScreenMode {
    Small, Full
}
