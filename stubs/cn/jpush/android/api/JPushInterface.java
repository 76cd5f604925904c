// Stands in for the JPush SDK's JPushInterface (cn.jpush.android.api). There is no push service
// here: initialising, pausing or resuming it changes nothing and no message ever arrives.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }
}
