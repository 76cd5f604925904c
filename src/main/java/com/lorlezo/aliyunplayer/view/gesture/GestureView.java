package com.lorlezo.aliyunplayer.view.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch layer under the player's controls: single / double tap, long press, and drags — horizontal
 * (seek), vertical on the left half (brightness) or right half (volume). A drag keeps the direction
 * it started with until the finger lifts (onGestureEnd).
 */
public class GestureView extends View {

    public interface GestureListener {
        void onHorizontalDistance(float downX, float nowX);

        void onLeftVerticalDistance(float downY, float nowY);

        void onRightVerticalDistance(float downY, float nowY);

        void onGestureEnd();

        void onSingleTap();

        void onDoubleTap();

        void onLongPressed();
    }

    private enum Direction { None, Horizontal, LeftVertical, RightVertical }

    private GestureListener mListener;
    private boolean mIsLocked = false;
    private Direction mDirection = Direction.None;
    private final GestureDetector mDetector;

    public GestureView(Context context) {
        super(context);
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mDirection = Direction.None;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null || mListener == null || mIsLocked) {
                    return false;
                }
                if (mDirection == Direction.None) {
                    if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
                        mDirection = Direction.Horizontal;
                    } else {
                        mDirection = e1.getX() < getWidth() / 2f ? Direction.LeftVertical : Direction.RightVertical;
                    }
                }
                if (mDirection == Direction.Horizontal) {
                    mListener.onHorizontalDistance(e1.getX(), e2.getX());
                } else if (mDirection == Direction.LeftVertical) {
                    mListener.onLeftVerticalDistance(e1.getY(), e2.getY());
                } else {
                    mListener.onRightVerticalDistance(e1.getY(), e2.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) {
                    mListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null && !mIsLocked) {
                    mListener.onDoubleTap();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mListener != null && !mIsLocked) {
                    mListener.onLongPressed();
                }
            }
        });
    }

    public void setOnGestureListener(GestureListener listener) {
        mListener = listener;
    }

    /** While locked only the single tap (show / hide the controls) is passed on. */
    public void setScreenLockStatus(boolean locked) {
        mIsLocked = locked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mDetector.onTouchEvent(event);
        int action = event.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mListener != null) {
            mListener.onGestureEnd();
            mDirection = Direction.None;
        }
        return handled || super.onTouchEvent(event);
    }
}
