// Stands in for Kongzue DialogV3's com.kongzue.dialog.v3.CustomDialog (not served by the registry).
// Shows a layout of the app in a dialog; OnBindView gets the inflated view before it shows.
package com.kongzue.dialog.v3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnShowListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class CustomDialog extends BaseDialog {
    public interface OnBindView {
        void onBind(CustomDialog dialog, View v);
    }

    private static final List<CustomDialog> open = new ArrayList<>();

    private final int layoutId;
    private final OnBindView onBindView;
    private RelativeLayout.LayoutParams customLayoutParams;

    private CustomDialog(AppCompatActivity activity, int layoutId, OnBindView onBindView) {
        super(activity);
        this.layoutId = layoutId;
        this.onBindView = onBindView;
    }

    public static CustomDialog build(AppCompatActivity activity, int layoutId, OnBindView onBindView) {
        return new CustomDialog(activity, layoutId, onBindView);
    }

    public static CustomDialog show(AppCompatActivity activity, int layoutId, OnBindView onBindView) {
        return build(activity, layoutId, onBindView).show();
    }

    /** Closes every CustomDialog still open or about to open. */
    public static void unload() {
        for (CustomDialog d : new ArrayList<>(open)) d.doDismiss();
        open.clear();
    }

    public CustomDialog show() {
        open.add(this);
        showDialog();
        return this;
    }

    @Override
    protected View createContentView(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        View view = LayoutInflater.from(context).inflate(layoutId, root, false);
        RelativeLayout.LayoutParams lp = customLayoutParams != null
                ? customLayoutParams : (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The window sits at the bottom or in the middle; a full-screen window places the view itself.
        if (fullScreen) {
            lp.addRule(align == ALIGN.BOTTOM ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.CENTER_IN_PARENT);
        } else {
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        root.addView(view, lp);
        if (onBindView != null) onBindView.onBind(this, view);
        return root;
    }

    @Override
    protected void onDismissed() {
        open.remove(this);
    }

    @Override
    public void doDismiss() {
        open.remove(this);
        super.doDismiss();
    }

    public CustomDialog setAlign(ALIGN align) {
        this.align = align;
        return this;
    }

    public CustomDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public CustomDialog setCustomDialogStyleId(int styleId) {
        this.styleId = styleId;
        return this;
    }

    public CustomDialog setCustomLayoutParams(RelativeLayout.LayoutParams params) {
        this.customLayoutParams = params;
        return this;
    }

    public CustomDialog setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public CustomDialog setOnDismissListener(OnDismissListener listener) {
        setOnDismiss(listener);
        return this;
    }

    public CustomDialog setOnShowListener(OnShowListener listener) {
        setOnShow(listener);
        return this;
    }
}
