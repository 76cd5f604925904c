package com.lorlezo.aliyunplayer.view.function;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar whose range also holds the ad parts (before and / or after the video); the player
 * controls use it instead of the plain seek bar once the media length is known.
 */
public class MutiSeekBarView extends SeekBar {

    public enum AdvPosition {
        ONLY_START, ONLY_END, START_END
    }

    private long mAdvDuration;
    private long mSourceDuration;
    private AdvPosition mAdvPosition = AdvPosition.ONLY_START;

    public MutiSeekBarView(Context context) {
        super(context);
    }

    public MutiSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(long advDuration, long sourceDuration, AdvPosition advPosition) {
        mAdvDuration = advDuration;
        mSourceDuration = sourceDuration;
        mAdvPosition = advPosition;
        int advParts = advPosition == AdvPosition.START_END ? 2 : 1;
        setMax((int) (sourceDuration + advDuration * advParts));
    }

    /** Position in the video itself, shifted past a leading ad. */
    public void setSourceProgress(int sourcePosition) {
        long start = mAdvPosition == AdvPosition.ONLY_END ? 0 : mAdvDuration;
        setProgress((int) (start + sourcePosition));
    }

    /** The bar position back in video time. */
    public int getSourceProgress() {
        long start = mAdvPosition == AdvPosition.ONLY_END ? 0 : mAdvDuration;
        return (int) Math.max(0, Math.min(mSourceDuration, getProgress() - start));
    }
}
