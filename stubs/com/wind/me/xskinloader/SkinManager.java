// Stands in for XSkinLoader's com.wind.me.xskinloader.SkinManager (not served by the registry).
// Only the members the app calls. Default skin only: every colour and drawable comes from the app's
// own resources; a skin package given to loadSkin is remembered but not read.
package com.wind.me.xskinloader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();
    private static Context appContext;
    private String skinPath;

    public static SkinManager get() {
        return INSTANCE;
    }

    static void setContext(Context context) {
        if (appContext == null && context != null) appContext = context.getApplicationContext();
    }

    private static Resources res() {
        if (appContext == null) {
            try {
                appContext = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException("SkinManager has no context", e);
            }
        }
        return appContext.getResources();
    }

    public int getColor(int resId) {
        return res().getColor(resId, null);
    }

    public Drawable getDrawable(int resId) {
        return res().getDrawable(resId, null);
    }

    public void setViewBackground(View view, int resId) {
        if (view == null) return;
        Resources r = view.getResources();
        if ("color".equals(r.getResourceTypeName(resId))) {
            view.setBackgroundColor(r.getColor(resId, null));
        } else {
            view.setBackground(r.getDrawable(resId, null));
        }
    }

    public void setTextViewColor(TextView view, int resId) {
        if (view == null) return;
        ColorStateList colors = view.getResources().getColorStateList(resId, null);
        view.setTextColor(colors);
    }

    /** Views that are no TextView keep their colours. */
    public void setTextViewColor(View view, int resId) {
        if (view instanceof TextView) setTextViewColor((TextView) view, resId);
    }

    public void setImageDrawable(ImageView view, int resId) {
        if (view == null) return;
        view.setImageDrawable(view.getResources().getDrawable(resId, null));
    }

    /** Views that are no ImageView keep their drawable. */
    public void setImageDrawable(View view, int resId) {
        if (view instanceof ImageView) setImageDrawable((ImageView) view, resId);
    }

    /** Remembers the skin file; its resources are not loaded (only the default skin is supported). */
    public void loadSkin(String path) {
        skinPath = path;
    }

    public void restoreToDefaultSkin() {
        skinPath = null;
    }
}
