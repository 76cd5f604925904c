package com.lorlezo.aliyunplayer.util;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows the device's physical rotation through the sensor and reports turns to landscape
 * (forward or reverse) and back to portrait, with whether the turn came from the other layout.
 */
public class OrientationWatchDog {

    private enum Orientation { Port, Land_Forward, Land_Reverse }

    private final Context mContext;
    private OrientationEventListener mLandOrientationListener;
    private OnOrientationListener mOrientationListener;
    private Orientation mLastOrientation = Orientation.Port;

    public interface OnOrientationListener {
        void changedToLandForwardScape(boolean fromPort);

        void changedToLandReverseScape(boolean fromPort);

        void changedToPortrait(boolean fromLand);
    }

    public OrientationWatchDog(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        mOrientationListener = listener;
    }

    public void startWatch() {
        if (mLandOrientationListener == null) {
            mLandOrientationListener = new OrientationEventListener(mContext) {
                @Override
                public void onOrientationChanged(int orientation) {
                    if (orientation == ORIENTATION_UNKNOWN) {
                        return;
                    }
                    // Within 30° of upright is portrait; around 90° / 270° is landscape.
                    boolean isPortrait = orientation < 30 || orientation > 330;
                    boolean isLandReverse = orientation > 60 && orientation < 120;
                    boolean isLandForward = orientation > 240 && orientation < 300;
                    if (isPortrait) {
                        if (mOrientationListener != null) {
                            mOrientationListener.changedToPortrait(mLastOrientation != Orientation.Port);
                        }
                        mLastOrientation = Orientation.Port;
                    } else if (isLandForward) {
                        if (mOrientationListener != null) {
                            mOrientationListener.changedToLandForwardScape(mLastOrientation == Orientation.Port);
                        }
                        mLastOrientation = Orientation.Land_Forward;
                    } else if (isLandReverse) {
                        if (mOrientationListener != null) {
                            mOrientationListener.changedToLandReverseScape(mLastOrientation == Orientation.Port);
                        }
                        mLastOrientation = Orientation.Land_Reverse;
                    }
                }
            };
        }
        mLandOrientationListener.enable();
    }

    public void stopWatch() {
        if (mLandOrientationListener != null) {
            mLandOrientationListener.disable();
        }
    }

    public void destroy() {
        stopWatch();
        mLandOrientationListener = null;
    }
}
