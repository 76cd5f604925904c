// Stands in for Kongzue DialogV3's com.kongzue.dialog.v3.TipDialog (not served by the registry).
// A short notice in the middle of the screen that closes by itself after 1.5 s.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

public class TipDialog extends BaseDialog {
    private static final long SHOW_MILLIS = 1500;
    private View customView;

    private TipDialog(AppCompatActivity activity) {
        super(activity);
    }

    public static TipDialog build(AppCompatActivity activity) {
        return new TipDialog(activity);
    }

    public TipDialog setCustomView(View view) {
        this.customView = view;
        return this;
    }

    public TipDialog show() {
        showDialog();
        MAIN.postDelayed(this::doDismiss, SHOW_MILLIS);
        return this;
    }

    @Override
    protected View createContentView(Context context) {
        FrameLayout root = new FrameLayout(context);
        if (customView != null) {
            if (customView.getParent() instanceof ViewGroup) ((ViewGroup) customView.getParent()).removeView(customView);
            root.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        }
        return root;
    }
}
