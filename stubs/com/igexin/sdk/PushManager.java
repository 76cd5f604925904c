// Stands in for the Getui push SDK's PushManager (com.igexin.sdk). There is no push service here:
// no client id is ever assigned and an alias cannot be bound.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public boolean bindAlias(Context context, String alias) {
        return false;
    }

    public String getClientid(Context context) {
        return null;
    }

    public void turnOnPush(Context context) {
    }
}
