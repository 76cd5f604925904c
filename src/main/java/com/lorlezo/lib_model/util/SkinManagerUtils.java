/*
 * Picks day or night colors and drawables. getColor and getDrawable ask NightModeUtil and, at
 * night, read through SkinManager instead of the app's resources; getDrawableResId and
 * getDrawableRes instead check the stored "is_night_mode" preference, where "0" appends "_night"
 * to the resource name.
 */
package com.lorlezo.lib_model.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.blankj.utilcode.util.LogUtils;
import com.wind.me.xskinloader.SkinManager;

public class SkinManagerUtils {

    /**
     * 夜间模式下使用换肤框架取颜色
     */
    public static int getColor(Context context, int colorName) {
        // At night the id is looked up through SkinManager's active skin; otherwise it is looked
        // up in the app's own resources.
        return NightModeUtil.isNightMode() ? SkinManager.get().getColor(colorName) : context.getResources().getColor(colorName);
    }

    /**
     * 不使用换肤框架取颜色
     */
    public static int getColor1(Context context, int colorName) {
        return context.getResources().getColor(colorName);
    }

    public static Drawable getDrawable(Context context, int drawableName) {
        return NightModeUtil.isNightMode() ? SkinManager.get().getDrawable(drawableName) : context.getResources().getDrawable(drawableName);
    }

    /**
     * 根据有无夜间模式返回图片资源id
     */
    public static int getDrawableResId(Context context, String drawable) {
        LogUtils.d("testtest","===== is_night ======"+SharedPreferencesUtil.getInstance().getValue("is_night_mode",
                "1"));
        // An unset preference reads as "1", so day names are used until "0" is stored; "icon"
        // becomes "icon_night" only then.
        if (SharedPreferencesUtil.getInstance().getValue("is_night_mode",
                "1").equals("0")) {
            LogUtils.d("testtest","========夜间模式===============");
            return Res.getDrawableID(drawable + "_night");
        } else {
            LogUtils.d("testtest","========日间模式===============");
            return Res.getDrawableID(drawable );
        }
    }

    /**
     * 根据有无夜间模式返回图片
     */
    public static Drawable getDrawableRes(Context context, String drawable) {
        // Same check as getDrawableResId, but returns the drawable itself through Res.
        if (SharedPreferencesUtil.getInstance().getValue("is_night_mode",
                "1").equals("0")) {
            return Res.getDrawable(drawable + "_night");
        } else {
            return Res.getDrawable(drawable );
        }
    }
}
