package com.lorlezo.lib_model.util.explosionfield;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorlezo.lib_model.base.BaseApplication;

/**
 * The comment threads the user has expanded ("more replies"), by parent comment id.
 */
public class SharedPreferencesCommentMoreUtil {
    private static SharedPreferencesCommentMoreUtil instance;
    private final SharedPreferences sharedPreferences;

    private SharedPreferencesCommentMoreUtil(Context context) {
        sharedPreferences = context.getSharedPreferences("comment_more", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesCommentMoreUtil getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesCommentMoreUtil(BaseApplication.Companion.context());
        }
        return instance;
    }

    public void putValue(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getValue(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void clear() {
        sharedPreferences.edit().clear().apply();
    }
}
