package com.lorlezo.aliyunplayer.view.control;

import android.content.Context;

/** Control bars of RJVideoPlayerController (man-machine test videos): the ControlView without the full-screen extras. */
public class RJControlView extends ControlView {
    public RJControlView(Context context) {
        super(context);
        setIsQuestionPlay(true);
    }
}
