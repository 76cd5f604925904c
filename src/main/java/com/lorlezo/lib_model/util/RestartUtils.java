package com.lorlezo.lib_model.util;

/**
 * Whether the app was started through the splash screen in this process: -1 until the splash
 * sets 2. Activities restored after the process was killed see -1 and restart the app.
 */
public class RestartUtils {
    private static final RestartUtils INSTANCE = new RestartUtils();

    private int appStatus = -1;

    public static RestartUtils getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
