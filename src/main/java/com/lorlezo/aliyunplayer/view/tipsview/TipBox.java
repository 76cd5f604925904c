package com.lorlezo.aliyunplayer.view.tipsview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Base of the tip boxes in TipsView: a dark box with a message and a row of buttons. */
class TipBox extends LinearLayout {

    protected final TextView mMessage;
    protected final LinearLayout mButtons;

    TipBox(Context context, String message) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xCC000000);
        setPadding(30, 20, 30, 20);
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setText(message);
        addView(mMessage);
        mButtons = new LinearLayout(context);
        mButtons.setGravity(Gravity.CENTER);
        addView(mButtons);
    }

    protected TextView addButton(String text, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0x66FFFFFF);
        button.setPadding(24, 10, 24, 10);
        button.setOnClickListener(listener);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(12, 16, 12, 0);
        mButtons.addView(button, params);
        return button;
    }
}
