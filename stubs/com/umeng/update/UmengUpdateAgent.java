// Stands in for the discontinued UMeng update SDK's UmengUpdateAgent (com.umeng.update). Its update
// server cannot be reached, so a check is answered as timed out (status 3) and offers no update.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static final int STATUS_TIMEOUT = 3;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static UmengUpdateListener listener;

    public static void setUpdateListener(UmengUpdateListener l) {
        listener = l;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void update(Context context) {
        final UmengUpdateListener l = listener;
        if (l == null) return;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                l.onUpdateReturned(STATUS_TIMEOUT, null);
            }
        });
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
