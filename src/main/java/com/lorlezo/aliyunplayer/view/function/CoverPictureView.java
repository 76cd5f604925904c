package com.lorlezo.aliyunplayer.view.function;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorlezo.aliyunplayer.R;

/** Cover picture with a play button; a tap on it asks for the video to start. */
public class CoverPictureView extends FrameLayout {

    public interface OnPlayListener {
        void startPlay();
    }

    private final ImageView mPicture;
    private OnPlayListener mListener;

    public CoverPictureView(Context context) {
        super(context);
        mPicture = new ImageView(context);
        mPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mPicture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView play = new ImageView(context);
        play.setImageResource(R.drawable.alivc_playstate_play);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        addView(play, new LayoutParams(size, size, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.startPlay();
                }
            }
        });
    }

    public void setOnAdvPictureListener(OnPlayListener listener) {
        mListener = listener;
    }

    public void setPictureUrl(String url) {
        Glide.with(getContext().getApplicationContext()).load(url).into(mPicture);
    }
}
