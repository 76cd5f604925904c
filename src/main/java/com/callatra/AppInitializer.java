package com.callatra;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/** App-wide set-up of the old shell: the HTTP client (with a 10 MB disk cache) that HttpRequest sends with. */
public class AppInitializer {
    private static final AppInitializer INSTANCE = new AppInitializer();
    private OkHttpClient client;

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (client == null) {
            client = new OkHttpClient.Builder().cache(new Cache(new File(context.getCacheDir(), "http"), 10L << 20)).build();
        }
    }

    public OkHttpClient client(Context context) {
        init(context.getApplicationContext());
        return client;
    }
}
