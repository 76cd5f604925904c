package com.lorlezo.aliyunplayer.view.speed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlezo.aliyunplayer.util.AliyunScreenMode;

/** Panel of playback speeds over the player; a tap on the dim area closes it. */
public class SpeedView extends FrameLayout {

    public enum SpeedValue {
        ZeroSevenFive(0.75f), Normal(1.0f), OneQuartern(1.25f), OneHalf(1.5f), Twice(2.0f);

        public final float value;

        SpeedValue(float value) {
            this.value = value;
        }

        public String label() {
            return value + "X";
        }
    }

    public interface OnSpeedClickListener {
        void onSpeedClick(SpeedValue value);

        void onHide();
    }

    private OnSpeedClickListener mListener;
    private SpeedValue mSpeedValue = SpeedValue.Normal;
    private AliyunScreenMode mScreenMode = AliyunScreenMode.Small;
    private final LinearLayout mPanel;

    public SpeedView(Context context) {
        super(context);
        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setGravity(Gravity.CENTER);
        mPanel.setBackgroundColor(0xCC000000);
        for (final SpeedValue value : SpeedValue.values()) {
            TextView tv = new TextView(context);
            tv.setText(value.label());
            tv.setTag(value);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(40, 16, 40, 16);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onSpeedClick(value);
                    }
                    hide();
                }
            });
            mPanel.addView(tv);
        }
        addView(mPanel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        updateColors();
        setVisibility(GONE);
    }

    public void setOnSpeedClickListener(OnSpeedClickListener listener) {
        mListener = listener;
    }

    public void setSpeed(SpeedValue value) {
        mSpeedValue = value;
        updateColors();
    }

    public float getCurrentSpeed() {
        return mSpeedValue.value;
    }

    public float getCurrentSpeed(SpeedValue value) {
        return value.value;
    }

    public void setScreenMode(AliyunScreenMode mode) {
        mScreenMode = mode;
    }

    public void show(AliyunScreenMode mode) {
        setScreenMode(mode);
        updateColors();
        setVisibility(VISIBLE);
    }

    public void hide() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            if (mListener != null) {
                mListener.onHide();
            }
        }
    }

    private void updateColors() {
        for (int i = 0; i < mPanel.getChildCount(); i++) {
            TextView tv = (TextView) mPanel.getChildAt(i);
            tv.setTextColor(tv.getTag() == mSpeedValue ? Color.parseColor("#F16E69") : Color.WHITE);
        }
    }
}
