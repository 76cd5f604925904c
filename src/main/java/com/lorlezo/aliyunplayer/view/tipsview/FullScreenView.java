/*
 * Wraps an inflated layout holding a RoundButton and forwards the button's clicks to an optional
 * listener, while show and hide switch this view between VISIBLE and GONE.
 */
package com.lorlezo.aliyunplayer.view.tipsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorlezo.aliyunplayer.R;
import com.lorlezo.lib_model.widget.RoundButton;

public class FullScreenView extends RelativeLayout {

    private static final String TAG = "FullScreenView";

    private OnFullScreenClickListener mOnFullScreenClickListener;

    public FullScreenView(Context context) {
        super(context);
        init();
    }

    public FullScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FullScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor calls this once. Inflating with attachToRoot true adds the layout under
     * this view, so findViewById searches that subtree and returns the button.
     */
    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RoundButton rbFullScreen = layoutInflater.inflate(R.layout.alivc_dialog_full_screen, this, true).findViewById(R.id.rb_full_screen);
        rbFullScreen.setOnClickListener(view -> {
            // The listener is read at click time, so it can be set or replaced after construction;
            // with none set, clicks do nothing.
            if (mOnFullScreenClickListener != null) {
                mOnFullScreenClickListener.onFullScreen();
            }
        });
    }


    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void setOnFullScreenClickListener(OnFullScreenClickListener onFullScreenClickListener) {
        this.mOnFullScreenClickListener = onFullScreenClickListener;
    }

    public interface OnFullScreenClickListener {
        void onFullScreen();
    }
}
