// Stands in for the Xiaohongshu share SDK's XhsShareSdk (com.xingin.xhssharesdk.core). The
// Xiaohongshu app is not installed here, so every share is answered with onError2.
package com.xingin.xhssharesdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xingin.xhssharesdk.callback.XhsShareCallback;
import com.xingin.xhssharesdk.model.sharedata.XhsNote;

public class XhsShareSdk {
    private static final int ERROR_APP_NOT_INSTALLED = 1;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static XhsShareCallback callback;

    public static void setShareCallback(XhsShareCallback shareCallback) {
        callback = shareCallback;
    }

    public static String shareNote(Context context, XhsNote note) {
        final String sessionId = String.valueOf(System.currentTimeMillis());
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                XhsShareCallback l = callback;
                if (l != null) {
                    l.onError2(sessionId, ERROR_APP_NOT_INSTALLED, 0, "Xiaohongshu is not installed", null);
                }
            }
        });
        return sessionId;
    }
}
