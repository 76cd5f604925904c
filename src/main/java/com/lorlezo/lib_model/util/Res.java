package com.lorlezo.lib_model.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.lorlezo.lib_model.base.BaseApplication;

/**
 * Resources looked up by name in the app package.
 */
public class Res {

    public static int getDrawableID(String name) {
        Context context = BaseApplication.Companion.context();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** The drawable called [name], or null when there is none. */
    public static Drawable getDrawable(String name) {
        int id = getDrawableID(name);
        return id == 0 ? null : ContextCompat.getDrawable(BaseApplication.Companion.context(), id);
    }
}
