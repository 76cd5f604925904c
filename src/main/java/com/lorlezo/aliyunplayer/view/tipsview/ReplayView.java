package com.lorlezo.aliyunplayer.view.tipsview;

import android.content.Context;

/** Shown when the video has ended: play again. */
public class ReplayView extends TipBox {

    public interface OnReplayClickListener {
        void onReplay();

        void onExit();
    }

    private OnReplayClickListener mListener;

    public ReplayView(Context context) {
        super(context, "播放结束");
        addButton("重播", v -> {
            if (mListener != null) mListener.onReplay();
        });
    }

    public void setOnReplayClickListener(OnReplayClickListener listener) {
        mListener = listener;
    }
}
