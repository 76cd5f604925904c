/*
 * Draws three vertical bars at a quarter, a half and three quarters of the view width, each
 * running from a top coordinate down to the bottom edge, and animates them while playing. A static
 * PlayHandler fires every 500 ms. On each tick, while isPlay is set and the view has a height, it
 * picks random top coordinates and invalidates so onDraw repaints. playVideo starts the tick loop,
 * stopVideo clears it, and state only toggles the flag the ticks read.
 */
package com.lorlezo.lib_model.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlezo.lib_model.R;
import com.lorlezo.lib_model.listener.StateChangeListener;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 *  视频播放动画
 */
public class VideoPlayAnimationView extends View implements StateChangeListener {


    /**
     * This is the bar color, which init replaces with the blue_3982f7 resource.
     */
    int mColor = Color.BLUE;
    int viewWidth = 0;
    int viewHeight = 0;
    /**
     * These are the top y-coordinates of the bars; a smaller value draws a taller bar because
     * every line ends at viewHeight.
     */
    int oneHeight = 0;
    int twoHeight = 0;
    int threeHeight = 0;
    //画笔
    Paint mPaint;
    private PlayHandler mPlayHandler;
    private Context mContext;
    private boolean isPlay = false;

    public VideoPlayAnimationView(Context context) {
        this(context, null);
    }

    public VideoPlayAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mPaint = new Paint();                  //初始化画笔
        mPaint.setAntiAlias(true);              // 打开抗锯齿
        mColor = mContext.getResources().getColor(R.color.blue_3982f7);
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.FILL);  //实心样式
        mPaint.setStrokeWidth(SizeUtils.dp2px(2));
        // The handler is created on the constructing thread, so its ticks and the resulting
        // invalidate calls run on that thread's Looper.
        mPlayHandler = new PlayHandler(VideoPlayAnimationView.this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // These are the initial tops before any tick. With viewHeight 100, integer division gives
        // tops of 66, 33 and 0, which are bars of 34, 67 and 100 px rising from left to right.
        oneHeight = viewHeight / 3 * 2;
        twoHeight = viewHeight / 3;
        threeHeight = 0;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mColor);
        canvas.drawLine(viewWidth / 4, oneHeight, viewWidth / 4, viewHeight, mPaint);
        canvas.drawLine(viewWidth / 2, twoHeight, viewWidth / 2, viewHeight, mPaint);
        canvas.drawLine(viewWidth / 4 * 3, threeHeight, viewWidth / 4 * 3, viewHeight, mPaint);
    }

    public void playVideo() {
        // The flag guard keeps repeated calls from queueing extra tick chains.
        if (!isPlay) {
            isPlay = true;
            mPlayHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    public void stopVideo() {
        isPlay = false;
        // Removing all pending messages is what ends the loop, because each tick reschedules
        // itself.
        mPlayHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void state(boolean state) {
        // This only changes the flag. Passing false freezes the bars while ticks keep running, and
        // passing true does not schedule a tick by itself.
        isPlay = state;
    }

    /**
     * 避免因为内部类持有外部类引用导致内存泄露
     */
    private static class PlayHandler extends Handler {

        private WeakReference<VideoPlayAnimationView> weakReference;

        public PlayHandler(VideoPlayAnimationView videoPlayAnimationView) {
            weakReference = new WeakReference<>(videoPlayAnimationView);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayAnimationView activity = weakReference.get();
            // If the view is gone, no new message is scheduled and the loop ends. Bars are only
            // randomized once measured (height > 0), since nextInt needs a positive bound.
            if (activity != null) {
                if (activity.isPlay && activity.viewHeight > 0) {
                    activity.oneHeight = new Random().nextInt(activity.viewHeight);
                    activity.twoHeight = new Random().nextInt(activity.viewHeight);
                    activity.threeHeight = new Random().nextInt(activity.viewHeight);
                    activity.invalidate();
                }
                sendEmptyMessageDelayed(0, 500);
            }
            super.handleMessage(msg);
        }
    }
}
