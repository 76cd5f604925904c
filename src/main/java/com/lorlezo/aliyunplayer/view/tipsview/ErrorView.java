package com.lorlezo.aliyunplayer.view.tipsview;

import android.content.Context;

/** Playback error with a retry button. */
public class ErrorView extends TipBox {

    public interface OnRetryClickListener {
        void onRetryClick();

        void onStopPlay();
    }

    private OnRetryClickListener mListener;

    public ErrorView(Context context) {
        super(context, "");
        addButton("重试", v -> {
            if (mListener != null) mListener.onRetryClick();
        });
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mListener = listener;
    }

    public void updateTips(int errorCode, String msg, String requestId) {
        mMessage.setText(msg + "\n错误码: " + errorCode + (requestId == null ? "" : "  " + requestId));
    }

    public void updateTipsWithoutCode(String msg) {
        mMessage.setText(msg);
    }
}
