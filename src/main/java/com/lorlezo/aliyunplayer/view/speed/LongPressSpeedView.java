package com.lorlezo.aliyunplayer.view.speed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorlezo.aliyunplayer.util.AliyunScreenMode;

/** Hint shown at the top while a long press plays the video at 3x. */
public class LongPressSpeedView extends FrameLayout {

    private final TextView mText;

    public LongPressSpeedView(Context context) {
        super(context);
        mText = new TextView(context);
        mText.setText("3X 快进中");
        mText.setTextColor(Color.WHITE);
        mText.setBackgroundColor(0x99000000);
        mText.setPadding(24, 8, 24, 8);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setVisibility(GONE);
    }

    public void show(AliyunScreenMode mode) {
        mText.setTextSize(mode == AliyunScreenMode.Full ? 16 : 12);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
