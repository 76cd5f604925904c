/*
 * Switches the app between a night skin, loaded from an APK bundled in assets, and the default
 * skin. The choice is persisted in SharedPreferences under "isNightMode". A separate
 * "isSystemMode" flag, default true, records whether the theme follows the system. A toggle
 * through changeDayNightModel clears that flag and posts the "night_mode_change" string on
 * EventBus.
 */
package com.lorlezo.lib_model.util;

import com.lorlezo.lib_model.base.BaseApplication;
import com.wind.me.xskinloader.SkinManager;
import com.wind.me.xskinloader.util.AssetFileUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class NightModeUtil {
    /**
     * Part of the cached skin file name; changing it makes setNightMode copy a new file instead of
     * reusing the old one.
     */
    private static final String version = "12";

    public static void setNightMode() {
        try {
            String cacheDir = BaseApplication.Companion.context().getCacheDir().getAbsolutePath() + "/skins";
            File nightSkin = new File(cacheDir + File.separator + "/skin_night_" + version + ".skin");
            // The asset is copied into the cache directory only when the file is missing; later
            // calls load the existing copy.
            if (!nightSkin.exists()) {
                AssetFileUtils.copyAssetFile(BaseApplication.Companion.context(), "release/nightskin-release.apk", cacheDir, "/skin_night_" + version + ".skin");
            }
            SkinManager.get().loadSkin(nightSkin.getAbsolutePath());
            // The flag is written only after loadSkin returns, so an exception leaves the stored
            // mode unchanged.
            SharedPreferencesUtil.getInstance().putValue("isNightMode", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setDayMode() {
        try {
            SkinManager.get().restoreToDefaultSkin();
            SharedPreferencesUtil.getInstance().putValue("isNightMode", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isNightMode() {
        return (boolean) SharedPreferencesUtil.getInstance().getValue("isNightMode", false);
    }

    public static boolean isSystemMode() {
        return (boolean) SharedPreferencesUtil.getInstance().getValue("isSystemMode", true);
    }

    public static void setSystemModel(boolean systemModel) {
        SharedPreferencesUtil.getInstance().putValue("isSystemMode", systemModel);
    }

    /** Switches to night ([night] true) or day mode, as a manual choice. */
    public static void switchThemeMode(boolean night) {
        // Toggles only when the requested mode differs from the stored flag, so a call matching
        // the current mode changes nothing, including the system-mode flag.
        if (night != isNightMode()) {
            changeDayNightModel();
        }
    }

    public static void changeDayNightModel() {
        if (isNightMode()) {
            NightModeUtil.setDayMode();
        } else {
            NightModeUtil.setNightMode();
        }
        setSystemModel(false);
        EventBus.getDefault().post("night_mode_change");
    }
}
