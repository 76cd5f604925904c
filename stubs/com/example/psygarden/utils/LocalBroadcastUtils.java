// Stands in for the psygarden library's LocalBroadcastUtils (com.example.psygarden.utils): sends an
// action as a broadcast that only this app's own package receives.
package com.example.psygarden.utils;

import android.content.Context;
import android.content.Intent;

public class LocalBroadcastUtils {
    private final Context context;

    private LocalBroadcastUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static LocalBroadcastUtils getInstance(Context context) {
        return new LocalBroadcastUtils(context);
    }

    public void sendBroadcast(String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }
}
