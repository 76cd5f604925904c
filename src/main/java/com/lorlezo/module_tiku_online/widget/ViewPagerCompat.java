/*
 * Extends ViewPager to settle conflicts with vertically scrolling children and to stop paging
 * forward from item index 4 onward in test-result mode. Intercept adds up each gesture's
 * horizontal and vertical travel, leaves mostly vertical gestures to the children, and records the
 * down x and the starting item for onTouchEvent to read. In test-result mode, a leftward drag from
 * item 4 or later shows a toast and is refused. ViewPager then receives a cancel in place of the
 * release. Turning off left-right movement disables both intercepting and handling.
 */
package com.lorlezo.module_tiku_online.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;

public class ViewPagerCompat extends ViewPager {

    private float xDistance, yDistance, xLast, yLast, deltaX, deltaY;         // viewpager左右滑动和ScrollView、ListView上下滑动冲突解决



    public  ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * 是否是测试结果页
     */
    private boolean isTestSeeModel = false;
    /**
     * Set once intercept has shown the locked toast; a down event clears it only when the current
     * item is below 4, so that toast appears once per stay at item 4 or later.
     */
    private boolean isHaveMoveAction = false;
    private boolean isCanLeftRightMove = true;
    /**
     * Item index captured at down; onTouchEvent uses it rather than the live item.
     */
    private int currentPosition = 0;
    /**
     * Down x recorded by intercept, used as the reference for drag direction in onTouchEvent.
     */
    private float downX;
    /**
     * False once a blocked forward drag is seen in the current gesture; a down event or a
     * non-leftward move sets it back to true.
     */
    private boolean isCanMove = true;

    public void setTestSeeModel(boolean testSeeModel) {
        isTestSeeModel = testSeeModel;
    }



    public void setCanLeftRightMove(boolean canLeftRightMove) {
        isCanLeftRightMove = canLeftRightMove;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isCanLeftRightMove) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Each gesture starts fresh: travel totals, last point, down x and the item it
                // began on.
                xDistance = yDistance = 0f;
                currentPosition = getCurrentItem();
                deltaY = deltaX = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                downX = ev.getX();

                /**
                 * 可以左右滑动
                 */
                isCanMove = true;
                if (isHaveMoveAction && getCurrentItem() < 4) {
                    isHaveMoveAction = false;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                deltaX = curX - xLast;
                deltaY = curY - yLast;
                // Totals add absolute steps, so a back-and-forth drag still adds up, while deltaX
                // keeps only the sign of the latest step.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                if (isTestSeeModel) {
                    // Blocks only when horizontal travel dominates, the last step moved left and
                    // the item is 4 or later.
                    if (xDistance > yDistance && deltaX < 0.0f && getCurrentItem() >= 4) {
                        ToastUtils.showShort("后面的题目还未解锁哦~");
                        return false;
                    }
                }
                // Mostly vertical gestures are not intercepted, so scrolling children keep them.
                if (xDistance < yDistance) {
                    return false;
                }
        }
        // Down events, horizontal moves and other actions reach this check; at item 4 or later it
        // refuses interception and shows the toast only the first time.
        if (isTestSeeModel && !isHaveMoveAction && getCurrentItem() >= 4) {
            isHaveMoveAction = true;
            ToastUtils.showShort("后面的题目还未解锁哦~");
            return false;
        }
        // Exceptions from ViewPager's own intercept are printed and treated as no interception.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isCanLeftRightMove) {
            return false;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (isTestSeeModel) {
                // Compares with the down x, so direction covers the whole drag; down at 300 and
                // now at 250 gives -50, a forward drag, which is blocked when the gesture began at
                // item 4 or later.
                if ((event.getX() - downX) < 0) {
                    if (currentPosition >= 4) {
                        ToastUtils.showShort("后面的题目还未解锁哦~");
                        isCanMove = false;
                        return false;
                    }
                } else {
                    isCanMove = true;
                }
            } else {
                isCanMove = true;
            }
        }
        // While blocked, UP and CANCEL reach ViewPager only as a CANCEL, which settles it on the
        // current item.
        if (isCanMove) {
            return super.onTouchEvent(event);
        } else {
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // A copy is sent and recycled so the caller's event is not changed.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return false;
        }
    }


}
