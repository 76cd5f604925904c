package com.lorlezo.aliyunplayer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.SPUtils;

/** Watches the connection and tells wifi → mobile, mobile → wifi and disconnection apart. */
public class NetWatchdog {

    private final Context mContext;
    private NetChangeListener mNetChangeListener;
    private boolean mWatching = false;
    private boolean mWasWifi;

    public interface NetChangeListener {
        void onWifiTo4G();

        void on4GToWifi();

        void onNetDisconnected();
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = activeInfo(context);
            if (mNetChangeListener == null) {
                return;
            }
            if (info == null || !info.isConnected()) {
                mNetChangeListener.onNetDisconnected();
                return;
            }
            boolean isWifi = info.getType() == ConnectivityManager.TYPE_WIFI;
            if (mWasWifi && !isWifi) {
                mNetChangeListener.onWifiTo4G();
            } else if (!mWasWifi && isWifi) {
                mNetChangeListener.on4GToWifi();
            }
            mWasWifi = isWifi;
        }
    };

    public NetWatchdog(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        mNetChangeListener = listener;
    }

    public void startWatch() {
        if (!mWatching) {
            NetworkInfo info = activeInfo(mContext);
            mWasWifi = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            mWatching = true;
        }
    }

    public void stopWatch() {
        if (mWatching) {
            mContext.unregisterReceiver(mReceiver);
            mWatching = false;
        }
    }

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean hasNet(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** Connected through mobile data (not wifi). */
    public static boolean is4GConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** True once the user chose to go on playing over mobile data (TipsView stores it). */
    public static boolean getIsShowVod4GTips() {
        return SPUtils.getInstance().getBoolean("is_show_net_change", false);
    }
}
