package com.callatra.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A question with one (buttons = 1) or two buttons: negative on the left, positive on the right. */
public class ConfirmDialog extends Dialog {
    private final TextView title;
    private final TextView message;
    private final Button negative;
    private final Button positive;

    public ConfirmDialog(Context context, int buttons) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(40, 30, 40, 20);
        title = new TextView(context);
        title.setText(android.R.string.dialog_alert_title);
        message = new TextView(context);
        message.setPadding(0, 30, 0, 30);
        LinearLayout row = new LinearLayout(context);
        negative = new Button(context);
        positive = new Button(context);
        negative.setVisibility(buttons > 1 ? View.VISIBLE : View.GONE);
        row.addView(negative, new LinearLayout.LayoutParams(0, -2, 1f));
        row.addView(positive, new LinearLayout.LayoutParams(0, -2, 1f));
        box.addView(title);
        box.addView(message);
        box.addView(row);
        setContentView(box);
    }

    public void setTitleVisible(boolean visible) {
        title.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        negative.setText(textId);
        negative.setOnClickListener(listener);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        positive.setText(textId);
        positive.setOnClickListener(listener);
    }

    public void close() {
        dismiss();
    }
}
