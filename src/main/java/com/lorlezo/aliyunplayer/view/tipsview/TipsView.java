/*
 * Hosts the player's overlay tips (network change, error, replay, buffering and preparing) as
 * child views that are created the first time they are shown, centered and themed by addSubView,
 * and then reused. Clicks on those children pass through private adapter listeners into a single
 * OnTipClickListener, and the error view's retry is routed by the last stored error code. The
 * error tip takes precedence over the network-change tip: showing an error hides it, and it is not
 * shown while an error is visible. Hiding sets children INVISIBLE rather than GONE, and hideAll
 * clears every tip.
 */
package com.lorlezo.aliyunplayer.view.tipsview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.aliyun.player.bean.ErrorCode;
import com.blankj.utilcode.util.SPUtils;
import com.lorlezo.aliyunplayer.R;
import com.lorlezo.aliyunplayer.theme.ITheme;
import com.lorlezo.aliyunplayer.util.NetWatchdog;
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView;

public class TipsView extends RelativeLayout implements ITheme {

    private static final String TAG = TipsView.class.getSimpleName();
    /**
     * Each tip field stays null until its show method first runs, so every hide and isShow method
     * checks for null before touching it.
     */
    private ErrorView mErrorView = null;
    private ReplayView mReplayView = null;
    /**
     * There are two separate LoadingView instances: this one is configured with setOnlyLoading and
     * gets no percent updates, while mBufferLoadingView receives updateLoadingPercent.
     */
    private LoadingView mNetLoadingView = null;
    private NetChangeView mNetChangeView = null;
    private LoadingView mBufferLoadingView = null;

    /**
     * Remembered so that tips created later in addSubView receive the same theme as those already
     * present.
     */
    private AliyunVodPlayerView.Theme mCurrentTheme;

    //错误回调状态码
    private int mErrorCode;

    public TipsView(Context context) {
        super(context);
    }

    public TipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**********************************************
     ******************显示网络变化提示***************
     **********************************************/
    public void showNetChangeTipView() {
        // The listener is wired only at creation; the same adapter forwards both choices to
        // mOnTipClickListener.
        if (mNetChangeView == null) {
            mNetChangeView = new NetChangeView(getContext());
            mNetChangeView.setOnNetChangeClickListener(onNetChangeClickListener);
            addSubView(mNetChangeView);
        }

        //如果错误提示有显示，网络变化界面就暂不用显示了。
        if (mErrorView != null && mErrorView.getVisibility() == VISIBLE) {
            return;
        }
        mNetChangeView.setVisibility(VISIBLE);
    }

    /**
     * 显示网络变化时，并且不显示返回按钮
     */
    public void showNetChangeNoBackTipView() {
        if (mNetChangeView == null) {
            mNetChangeView = new NetChangeView(getContext());
            mNetChangeView.hideBackView();
            mNetChangeView.setOnNetChangeClickListener(onNetChangeClickListener);
            addSubView(mNetChangeView);
        }

        //如果错误提示有显示，网络变化界面就暂不用显示了。
        if (mErrorView != null && mErrorView.getVisibility() == VISIBLE) {
            return;
        }
        mNetChangeView.setVisibility(VISIBLE);
    }

    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRetryPlay();

        void onReplay();

        void onRefreshSts();
    }

    private OnTipClickListener mOnTipClickListener = null;
    /**
     * Adapts NetChangeView clicks to OnTipClickListener. Continuing also stores true under the
     * is_show_net_change preference key via SPUtils, but only when a listener is set.
     */
    private NetChangeView.OnNetChangeClickListener onNetChangeClickListener = new NetChangeView.OnNetChangeClickListener() {
        @Override
        public void onContinuePlay() {
            if (mOnTipClickListener != null) {
                SPUtils.getInstance().put("is_show_net_change", true);
                mOnTipClickListener.onContinuePlay();
            }
        }

        @Override
        public void onStopPlay() {
            if (mOnTipClickListener != null) {
                mOnTipClickListener.onStopPlay();
            }
        }
    };

    /**********************************************
     ******************显示错误信息***************
     **********************************************/
    public void showErrorTipView(int errorCode, String msg, String requestId) {
        if (mErrorView == null) {
            mErrorView = new ErrorView(getContext());
            mErrorView.setOnRetryClickListener(onRetryClickListener);
            addSubView(mErrorView);
        }
        // The network-change tip is hidden first so it never overlaps the error tip.
        hideNetChangeTipView();
        // Stored before display so that a later retry click can choose between onRefreshSts and
        // onRetryPlay.
        this.mErrorCode = errorCode;
        // When NetWatchdog reports no network, the code, message and request id are replaced by
        // the no-network string.
        if (NetWatchdog.hasNet(getContext())) {
            mErrorView.updateTips(errorCode, msg, requestId);
        } else {
            mErrorView.updateTipsWithoutCode(getContext().getResources().getString(R.string.alivc_no_net));
        }
        mErrorView.setVisibility(VISIBLE);
        Log.d(TAG, " errorCode = " + mErrorCode);
    }

    /**
     * 显示错误时，不显示错误码
     */
    public void showErrorTipViewWithoutCode(String errorMsg) {
        if (mErrorView == null) {
            mErrorView = new ErrorView(getContext());
            mErrorView.setOnRetryClickListener(onRetryClickListener);
            addSubView(mErrorView);
        }
        // mErrorCode is not updated here, so a retry after this call is routed by the code from
        // the last showErrorTipView call, or by 0 if there was none.
        mErrorView.updateTipsWithoutCode(errorMsg);
        if (mErrorView.getVisibility() != VISIBLE) {
            mErrorView.setVisibility(VISIBLE);
        }
    }

    private ErrorView.OnRetryClickListener onRetryClickListener = new ErrorView.OnRetryClickListener() {
        @Override
        public void onRetryClick() {
            if (mOnTipClickListener != null) {
                // For example, after showErrorTipView with the value of ERROR_SERVER_POP_UNKNOWN,
                // retry calls onRefreshSts; any other stored code leads to onRetryPlay.
                if (mErrorCode == ErrorCode.ERROR_SERVER_POP_UNKNOWN.getValue()) {
                    //重新拉取sts资源
                    mOnTipClickListener.onRefreshSts();
                } else {
                    mOnTipClickListener.onRetryPlay();
                }
            }
        }

        @Override
        public void onStopPlay() {
            if (mOnTipClickListener != null) {
                mOnTipClickListener.onStopPlay();
            }
        }
    };

    /**********************************************
     ******************显示/隐藏重播界面***************
     **********************************************/

    private ReplayView.OnReplayClickListener onReplayClickListener = new ReplayView.OnReplayClickListener() {
        @Override
        public void onReplay() {
            if (mOnTipClickListener != null) {
                mOnTipClickListener.onReplay();
            }
        }

        // Exiting from the replay tip is reported as onStopPlay, the same callback the error and
        // network tips use for stopping.
        @Override
        public void onExit() {
            if (mOnTipClickListener != null) {
                mOnTipClickListener.onStopPlay();
            }
        }
    };

    public void showReplayTipView() {
        if (mReplayView == null) {
            mReplayView = new ReplayView(getContext());
            mReplayView.setOnReplayClickListener(onReplayClickListener);
            addSubView(mReplayView);
        }
        if (mReplayView.getVisibility() != VISIBLE) {
            mReplayView.setVisibility(VISIBLE);
        }
    }

    /**********************************************
     ******************正在缓冲数据***************
     **********************************************/
    public void showBufferLoadingTipView() {

        if (mBufferLoadingView == null) {
            mBufferLoadingView = new LoadingView(getContext());
            addSubView(mBufferLoadingView);
        }

        if (mBufferLoadingView.getVisibility() != VISIBLE) {
            mBufferLoadingView.setVisibility(VISIBLE);
        }
    }

    /**
     * Calls showBufferLoadingTipView first so the buffer view exists and is visible before the
     * percent is written; without it, the first call would dereference null.
     */
    public void updateLoadingPercent(int percent) {
        showBufferLoadingTipView();
        mBufferLoadingView.updateLoadingPercent(percent);
    }

    public void updateLoadingPercent(int percent, float speed) {
        showBufferLoadingTipView();
        mBufferLoadingView.updateLoadingPercent(percent, speed);
    }

    /**********************************************
     ******************正在准备资源***************
     **********************************************/
    public void showNetLoadingTipView() {
        if (mNetLoadingView == null) {
            mNetLoadingView = new LoadingView(getContext());
            mNetLoadingView.setOnlyLoading();
            addSubView(mNetLoadingView);
        }
        if (mNetLoadingView.getVisibility() != VISIBLE) {
            mNetLoadingView.setVisibility(VISIBLE);
        }
    }

    /**
     * 添加子view，并且都是居中的
     */
    public void addSubView(View view) {
        // WRAP_CONTENT with CENTER_IN_PARENT centers each tip over the player. Children stack in
        // the order they are added, so a tip created later draws above earlier ones.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(view, params);

        // Only children implementing ITheme get mCurrentTheme, which is whatever setTheme last
        // stored and may still be null if setTheme was never called.
        if (view instanceof ITheme) {
            ((ITheme) view).setTheme(mCurrentTheme);
        }
    }

    /**
     * 隐藏所有提示界面
     */
    public void hideAll() {
        // Each hide method skips tips that were never created or are not currently VISIBLE, so
        // hideAll can be called at any time.
        hideNetChangeTipView();
        hideErrorTipView();
        hideReplayTipView();
        hideBufferLoadingTipView();
        hideNetLoadingTipView();
    }

    /**
     * 隐藏缓冲进度界面
     */
    public void hideBufferLoadingTipView() {
        if (mBufferLoadingView != null && mBufferLoadingView.getVisibility() == VISIBLE) {
            // Resetting the percent to 0 before hiding means the next buffering display starts
            // from 0 rather than from the last value.
            mBufferLoadingView.updateLoadingPercent(0);
            mBufferLoadingView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 隐藏准备提示界面
     */
    public void hideNetLoadingTipView() {
        if (mNetLoadingView != null && mNetLoadingView.getVisibility() == VISIBLE) {
            // INVISIBLE keeps the child in the layout, so showing it again only flips visibility
            // without re-adding it.
            mNetLoadingView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏重播界面
     */
    public void hideReplayTipView() {
        if (mReplayView != null && mReplayView.getVisibility() == VISIBLE) {
            mReplayView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏网络变化提示界面
     */
    public void hideNetChangeTipView() {
        if (mNetChangeView != null && mNetChangeView.getVisibility() == VISIBLE) {
            mNetChangeView.setVisibility(View.INVISIBLE);
        }
    }

    public void hideNetErrorTipView() {
    }

    /**
     * 隐藏错误提示界面
     */
    public void hideErrorTipView() {
        if (mErrorView != null && mErrorView.getVisibility() == VISIBLE) {
            mErrorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 网络提示界面是否正在显示
     */
    public boolean isShowNetChangeTipView() {
        // Returns false both when the tip was never created and when it is hidden.
        return mNetChangeView != null && mNetChangeView.getVisibility() == VISIBLE;
    }

    /**
     * 加载错误界面是否正在显示
     */
    public boolean isErrorShow() {
        return mErrorView != null && mErrorView.getVisibility() == VISIBLE;
    }


    /**
     * 设置皮肤
     */
    @Override
    public void setTheme(AliyunVodPlayerView.Theme theme) {
        // The theme is stored before the loop so that tips added afterwards through addSubView
        // pick it up; the loop then re-themes every existing ITheme child.
        mCurrentTheme = theme;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof ITheme) {
                ((ITheme) view).setTheme(theme);
            }
        }
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        this.mOnTipClickListener = listener;
    }
}
