// Stands in for the JiGuang one-tap login SDK's JVerificationInterface (cn.jiguang.verifysdk.api).
// No carrier service is reachable here: init does not succeed, verification is not available,
// and pre-login and login answer with a failure, so the app falls back to its own login form.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    private static final int INIT_FAILED = 8004;
    private static final int LOGIN_FAILED = 6001;
    private static final int PRELOGIN_FAILED = 7001;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void init(Context context, final RequestCallback<String> callback) {
        if (callback == null) return;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(INIT_FAILED, "verification service unavailable");
            }
        });
    }

    public static boolean isInitSuccess() {
        return false;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(boolean enableSms, Context context, int timeout, final PreLoginListener listener) {
        if (listener == null) return;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(PRELOGIN_FAILED, "verification service unavailable", null);
            }
        });
    }

    public static void loginAuth(Context context, LoginSettings settings, final VerifyListener listener) {
        if (listener == null) return;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(LOGIN_FAILED, "verification service unavailable", "", null);
            }
        });
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
    }

    public static void dismissLoginAuthActivity() {
    }
}
