package com.lorlezo.aliyunplayer.view.tipsview;

import android.content.Context;
import android.widget.ProgressBar;

/** Spinner while the video opens or buffers; the buffering one also shows percent and speed. */
public class LoadingView extends TipBox {

    private boolean mOnlyLoading = false;

    public LoadingView(Context context) {
        super(context, "");
        addView(new ProgressBar(context), 0);
        setBackgroundColor(0);
    }

    /** Spinner only, no percent text. */
    public void setOnlyLoading() {
        mOnlyLoading = true;
        mMessage.setText("");
    }

    public void updateLoadingPercent(int percent) {
        if (!mOnlyLoading) {
            mMessage.setText(percent + "%");
        }
    }

    public void updateLoadingPercent(int percent, float kbps) {
        if (!mOnlyLoading) {
            mMessage.setText(percent + "%  " + (int) kbps + "KB/s");
        }
    }
}
