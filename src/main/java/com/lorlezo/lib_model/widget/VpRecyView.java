/*
 * Turns a RecyclerView into a horizontal pager that shows one page at a time, using a
 * LinearLayoutManager and a PagerSnapHelper, and reports page changes to an onPagerChageListener.
 * A scroll-state listener compares the first visible item with the stored position and notifies
 * only when they differ. Touch interception is limited to drags that are mainly horizontal, so
 * vertical gestures stay with the child views. scrollToPosition animates, while setOnPagerPosition
 * jumps through the layout manager.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class VpRecyView extends RecyclerView {
    /**
     * This is the last page reported to the listener; because it starts at 0, page 0 itself is
     * never announced.
     */
    private int position = 0;
    private float mLastXIntercept = 0;
    private float mLastYIntercept = 0;
    private onPagerChageListener onpagerChageListener;
    /**
     * Either axis must move more than this many pixels from the DOWN point before interception is
     * decided.
     */
    private float dis = 3;

    public VpRecyView(Context context) {
        super(context);
        init();
    }

    public VpRecyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());// 创建布局管理
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(linearLayoutManager);
        PagerSnapHelper linearSnapHelper = new PagerSnapHelper();// 创建对齐工具
        linearSnapHelper.attachToRecyclerView(this);
        this.addOnScrollListener(new OnScrollListener() {


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    // 获取第一个可见的itemPosition
                    int currentPosition = linearManager.findFirstVisibleItemPosition();
                    if (position != currentPosition) {
                        position = currentPosition;
                        if (onpagerChageListener != null) {
                            onpagerChageListener.onPagerChage(position);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void scrollToPosition(int position) {
        // Every scrollToPosition call, including calls from outside code, becomes an animated
        // scroll.
        smoothScrollToPosition(position);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    float x = 0;
    float y = 0;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mLastXIntercept = ev.getX();
                mLastYIntercept = ev.getY();
                // Passing DOWN to the superclass lets RecyclerView record its own start point,
                // while returning false still lets the child receive the gesture.
                super.onInterceptTouchEvent(ev);
                intercept = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = ev.getX();
                final float y = ev.getY();

                final float deltaX = x - mLastXIntercept;
                final float deltaY = y - mLastYIntercept;
                float absDx = Math.abs(deltaX);
                float absDy = Math.abs(deltaY);

                // The deltas are measured from the DOWN point. Intercept once either axis moved
                // more than dis px and the horizontal move is larger. For example, dx 20, dy 2 is
                // intercepted here.
                if (absDx > dis || absDy > dis) {
                    if (absDx <= absDy) {
                        intercept = false;
                    } else {
                        intercept = true;
                    }
                } else {
                    intercept = false;
                }
                break;
            }
            // UP and every other action not handled above, such as CANCEL, never intercept.
            case MotionEvent.ACTION_UP:
                intercept = false;
                break;
            default:
                break;
        }
        return intercept;
    }

    public void setOnPagerPosition(int index) {

        // This calls the layout manager directly and bypasses the smooth override above, so the
        // list jumps to the index without animation.
        getLayoutManager().scrollToPosition(index);
    }

    public int getOnPagerPosition() {

        // The cast relies on the LinearLayoutManager installed by init still being set.
        return ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
    }

    public void setOnPagerChageListener(onPagerChageListener onpagerChageListener) {
        this.onpagerChageListener = onpagerChageListener;
    }

    public interface onPagerChageListener {
        void onPagerChage(int position);
    }
}
