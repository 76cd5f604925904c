package com.lorlezo.aliyunplayer.view.gesture;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorlezo.aliyunplayer.util.AliyunScreenMode;
import com.lorlezo.aliyunplayer.util.TimeFormater;

/**
 * Small boxes in the middle of the player during a drag: brightness and volume in percent, and the
 * seek target as "time / length". Dragging up raises brightness and volume.
 */
public class GestureDialogManager {

    private final Activity mActivity;
    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;
    private PopupWindow mBrightnessDialog;
    private PopupWindow mVolumeDialog;
    private PopupWindow mSeekDialog;
    private int mInitBrightness;
    private float mInitVolume;
    private long mSeekTarget;

    public GestureDialogManager(Activity activity) {
        mActivity = activity;
    }

    public void setCurrentScreenMode(AliyunScreenMode mode) {
        mCurrentScreenMode = mode;
    }

    private PopupWindow newDialog() {
        TextView tv = new TextView(mActivity);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(0x99000000);
        tv.setPadding(30, 20, 30, 20);
        tv.setTextSize(mCurrentScreenMode == AliyunScreenMode.Full ? 16 : 13);
        return new PopupWindow(tv, -2, -2);
    }

    private void showIn(PopupWindow dialog, View parent) {
        if (!dialog.isShowing() && parent.getWindowToken() != null) {
            dialog.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }

    private static void setText(PopupWindow dialog, String text) {
        if (dialog != null) {
            ((TextView) dialog.getContentView()).setText(text);
        }
    }

    private static void dismiss(PopupWindow dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showBrightnessDialog(View parent, int currentBrightness) {
        if (mBrightnessDialog == null) {
            mBrightnessDialog = newDialog();
            mInitBrightness = currentBrightness;
        }
        showIn(mBrightnessDialog, parent);
    }

    /** @param moveDelta drag in percent of the height (negative = up); returns the new brightness 0–100. */
    public int updateBrightnessDialog(int moveDelta) {
        int target = Math.max(0, Math.min(100, mInitBrightness - moveDelta));
        setText(mBrightnessDialog, "亮度 " + target + "%");
        return target;
    }

    public void dismissBrightnessDialog() {
        dismiss(mBrightnessDialog);
        mBrightnessDialog = null;
    }

    public void showVolumeDialog(View parent, float currentVolume) {
        if (mVolumeDialog == null) {
            mVolumeDialog = newDialog();
            mInitVolume = currentVolume;
        }
        showIn(mVolumeDialog, parent);
    }

    /** @param moveDelta drag in percent of the height (negative = up); returns the new volume 0–100. */
    public float updateVolumeDialog(int moveDelta) {
        float target = Math.max(0f, Math.min(100f, mInitVolume - moveDelta));
        setText(mVolumeDialog, "音量 " + (int) target + "%");
        return target;
    }

    public void dismissVolumeDialog() {
        dismiss(mVolumeDialog);
        mVolumeDialog = null;
    }

    public void showSeekDialog(View parent, int targetPosition, long duration, long currentPosition, long deltaPosition) {
        if (mSeekDialog == null) {
            mSeekDialog = newDialog();
        }
        mSeekTarget = targetPosition;
        showIn(mSeekDialog, parent);
    }

    public void updateSeekDialog(long duration, long currentPosition, long deltaPosition) {
        // The controller has already scaled the drag into the target passed to showSeekDialog.
        setText(mSeekDialog, TimeFormater.formatMs(mSeekTarget) + " / " + TimeFormater.formatMs(duration));
    }

    public void dismissSeekDialog() {
        dismiss(mSeekDialog);
        mSeekDialog = null;
    }
}
