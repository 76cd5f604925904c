package com.lorlezo.aliyunplayer.view.tipsview;

import android.content.Context;

/** Trial-over overlay of VideoPlayerController (play again / buy); the same view as RJTrailersView. */
public class TrailersView extends RJTrailersView {
    public TrailersView(Context context) {
        super(context);
    }
}
