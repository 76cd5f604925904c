// Stands in for the BokeCC live SDK's DWLive (com.bokecc.sdk.mobile.live). The live service cannot
// be reached here, so every login ends in onException and no room is entered.
package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.LoginInfo;

public class DWLive {
    private static final DWLive INSTANCE = new DWLive();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private DWLiveLoginListener listener;
    private LoginInfo loginInfo;

    public static DWLive getInstance() {
        return INSTANCE;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, LoginInfo loginInfo) {
        this.listener = listener;
        this.loginInfo = loginInfo;
    }

    public void startLogin() {
        startLogin(loginInfo, listener);
    }

    public void startLogin(LoginInfo info, final DWLiveLoginListener l) {
        if (l == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onException(new DWLiveException("live service unavailable"));
            }
        });
    }
}
