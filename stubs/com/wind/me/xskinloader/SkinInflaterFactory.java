// Stands in for XSkinLoader's com.wind.me.xskinloader.SkinInflaterFactory (not served by the registry).
// setFactory(activity) installs a LayoutInflater factory before the activity inflates anything. With
// only the default skin there are no skin attributes to track, so the factory hands every view to
// AppCompat (which would otherwise install its own factory), or lets the inflater create it.
package com.wind.me.xskinloader;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class SkinInflaterFactory implements LayoutInflater.Factory2 {
    private final Activity activity;

    private SkinInflaterFactory(Activity activity) {
        this.activity = activity;
    }

    public static void setFactory(Activity activity) {
        SkinManager.setContext(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        if (inflater.getFactory() == null) {
            inflater.setFactory2(new SkinInflaterFactory(activity));
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (activity instanceof AppCompatActivity) {
            return ((AppCompatActivity) activity).getDelegate().createView(parent, name, context, attrs);
        }
        return null;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }
}
