package com.lorlezo.aliyunplayer.view.interfaces;

import com.lorlezo.aliyunplayer.util.AliyunScreenMode;

/** A player overlay that can be shown and hidden. */
public interface ViewAction {
    enum HideType {
        /** Hidden by a tap or a timeout; shown again by the next tap. */
        Normal,
        /** Hidden for good (e.g. playback ended). */
        End
    }

    void reset();

    void show();

    void hide(HideType hideType);

    void setScreenModeStatus(AliyunScreenMode mode);
}
