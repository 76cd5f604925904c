package com.callatra.interfaceclass;

import android.content.Context;

import com.callatra.prefs.PrefUtils;

/** Keeps the request token the old shell derives from the user id ("" after logout). */
public class TokenManager {
    private static final String KEY = "app_token";

    public static void setToken(Context context, String token) {
        PrefUtils.putString(KEY, token, context);
    }

    public static void saveToken(Context context, String token) {
        setToken(context, token);
    }
}
