package com.callatra.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The old shell's settings: one SharedPreferences file for the user, subject and unlock flags. */
public class PrefUtils {
    private static final String NAME = "zhiyeyaoshi";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, Context context) {
        return getString(key, context, "");
    }

    public static String getString(String key, Context context, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(String key, String value, Context context) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue, Context context) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, Context context, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(String key, int value, Context context) {
        sp(context).edit().putInt(key, value).apply();
    }

    /** Stores a String, Integer, Long or Boolean under its own type; anything else as its text. */
    public static void put(String key, Object value, Context context) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, value == null ? null : value.toString());
        editor.apply();
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
