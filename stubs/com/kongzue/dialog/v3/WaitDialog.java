// Stands in for Kongzue DialogV3's com.kongzue.dialog.v3.WaitDialog (not served by the registry).
// A spinner with a message in the middle of the screen until doDismiss().
package com.kongzue.dialog.v3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class WaitDialog extends BaseDialog {
    private CharSequence message;
    private TextView messageView;

    private WaitDialog(AppCompatActivity activity, CharSequence message) {
        super(activity);
        this.message = message;
    }

    public static WaitDialog show(AppCompatActivity activity, CharSequence message) {
        WaitDialog d = new WaitDialog(activity, message);
        d.showDialog();
        return d;
    }

    public WaitDialog setMessage(CharSequence message) {
        this.message = message;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            updateMessage();
        } else {
            MAIN.post(this::updateMessage);
        }
        return this;
    }

    private void updateMessage() {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected View createContentView(Context context) {
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (20 * dp);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (120 * dp));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(10 * dp);
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, (int) (10 * dp), 0, 0);
        box.addView(messageView);
        updateMessage();
        FrameLayout root = new FrameLayout(context);
        root.addView(box, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }
}
