// Stands in for Kongzue DialogV3's com.kongzue.dialog.util.BaseDialog (not served by the registry).
// Each dialog is an android.app.Dialog over the given activity. show() posts the real showing to the
// main thread, so settings chained after show() still apply, as callers expect.
package com.kongzue.dialog.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnShowListener;

public abstract class BaseDialog {
    public enum ALIGN { DEFAULT, BOTTOM }

    protected static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final AppCompatActivity activity;
    protected ALIGN align = ALIGN.DEFAULT;
    protected int styleId;
    protected boolean cancelable = DialogSettings.cancelable;
    protected boolean fullScreen;
    protected Dialog dialog;
    private boolean dismissed;
    private boolean posted;
    private OnDismissListener onDismissListener;
    private OnShowListener onShowListener;

    protected BaseDialog(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** The view the dialog shows; called on the main thread just before it shows. */
    protected abstract View createContentView(Context context);

    protected void showDialog() {
        if (posted) return;
        posted = true;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (dismissed || activity.isFinishing() || activity.isDestroyed()) return;
                dialog = new Dialog(activity, styleId) {
                    @Override
                    public void cancel() {
                        if (cancelable) super.cancel();
                    }
                };
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(createContentView(activity));
                Window window = dialog.getWindow();
                if (window != null) {
                    if (styleId == 0) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    window.setGravity(align == ALIGN.BOTTOM ? Gravity.BOTTOM : Gravity.CENTER);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                            fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                dialog.setOnShowListener(d -> {
                    if (onShowListener != null) onShowListener.onShow();
                });
                dialog.setOnDismissListener(d -> {
                    dismissed = true;
                    onDismissed();
                    if (onDismissListener != null) onDismissListener.onDismiss();
                });
                dialog.show();
                // A dialog must not outlive its activity.
                activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY && dialog.isShowing()) dialog.dismiss();
                });
            }
        });
    }

    protected void onDismissed() {
    }

    public void doDismiss() {
        dismissed = true;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(this::doDismiss);
            return;
        }
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    protected void setOnDismiss(OnDismissListener listener) {
        onDismissListener = listener;
    }

    protected void setOnShow(OnShowListener listener) {
        onShowListener = listener;
    }
}
