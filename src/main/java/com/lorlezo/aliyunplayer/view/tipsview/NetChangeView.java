package com.lorlezo.aliyunplayer.view.tipsview;

import android.content.Context;
import android.view.View;

/** Asked on mobile data: go on playing, or stop. */
public class NetChangeView extends TipBox {

    public interface OnNetChangeClickListener {
        void onContinuePlay();

        void onStopPlay();
    }

    private OnNetChangeClickListener mListener;
    private final View mStopButton;

    public NetChangeView(Context context) {
        super(context, "当前为移动网络，是否继续播放？");
        addButton("继续播放", v -> {
            if (mListener != null) mListener.onContinuePlay();
        });
        mStopButton = addButton("停止播放", v -> {
            if (mListener != null) mListener.onStopPlay();
        });
    }

    /** Without the stop button (the page has no way back from it). */
    public void hideBackView() {
        mStopButton.setVisibility(GONE);
    }

    public void setOnNetChangeClickListener(OnNetChangeClickListener listener) {
        mListener = listener;
    }
}
