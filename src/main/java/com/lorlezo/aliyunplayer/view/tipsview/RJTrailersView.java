/*
 * Inflates a trailer overlay with a back area and two text buttons, and routes their clicks to one
 * OnTrailerViewClickListener. Callers switch between two size presets with changeFullScreenLayout
 * and changeSmallScreenLayout, which also show or hide the back area. A back click switches to the
 * small preset itself before notifying the listener. The show and hide helpers null-check the
 * looked-up views and change only their visibility.
 */
package com.lorlezo.aliyunplayer.view.tipsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorlezo.aliyunplayer.R;

public class RJTrailersView extends RelativeLayout {

    /**
     * Holds the result of inflate with attachToRoot true, which is this view itself, so the
     * lookups in initView search the whole inflated tree.
     */
    private View view;
    public OnTrailerViewClickListener mListener;
    private FrameLayout mTrailerTipsRootView;
    private RelativeLayout mRlBack;
    private TextView mTrailerOpenTextView;
    private TextView mTrailerPlayAgainRootView;

    public RJTrailersView(Context context) {
        super(context);
        init();
    }

    public RJTrailersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RJTrailersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * initView must run before initListener, since the listeners are attached to the fields it
     * fills.
     */
    private void init() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = layoutInflater.inflate(R.layout.alivc_rj_trailers_view_layout, this, true);
        initView();
        initListener();
    }

    private void initView() {
        mRlBack = view.findViewById(R.id.rl_back);
        mTrailerOpenTextView = view.findViewById(R.id.tv_trailer_open);
        mTrailerTipsRootView = view.findViewById(R.id.ll_trailer_tips_root);
        mTrailerPlayAgainRootView = view.findViewById(R.id.tv_trailer_play_again);
    }

    private void initListener() {
        mTrailerOpenTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onOpenVipClick();
                }
            }
        });
        mTrailerPlayAgainRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTrailerPlayAgainClick();
                }
            }
        });
        // The small layout is applied before onBackClick, so the listener already sees the
        // shrunken buttons and the hidden back area; when no listener is set, neither step runs.
        mRlBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    changeSmallScreenLayout();
                    mListener.onBackClick();
                }
            }
        });
    }

    /**
     * Only the tips root goes GONE; the back area keeps its own visibility, which showBack and
     * hideBack control.
     */
    public void hideAll() {
        if (mTrailerTipsRootView != null) {
            mTrailerTipsRootView.setVisibility(View.GONE);
        }
    }

    public void showBack() {
        if (mRlBack != null) {
            mRlBack.setVisibility(View.VISIBLE);
        }
    }

    public void hideBack() {
        if (mRlBack != null) {
            mRlBack.setVisibility(View.GONE);
        }
    }

    public void trailerPlayTipsIsShow(boolean isShow) {
        if (mTrailerTipsRootView != null)
            mTrailerTipsRootView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    /**
     * Enlarges both buttons to 120x32 dp with 15 sp text; for example, at density 2.0
     * SizeUtils.dp2px gives 240x64 px. The casts require each button's parent in the inflated
     * layout to be a LinearLayout, or a ClassCastException is thrown.
     */
    public void changeFullScreenLayout() {
        showBack();
        if (mTrailerPlayAgainRootView != null) {
            // Calling setLayoutParams after editing the fields is what requests a new layout pass;
            // changing width and height alone does not re-measure the view.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTrailerPlayAgainRootView.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(120);
            layoutParams.height = SizeUtils.dp2px(32);
            mTrailerPlayAgainRootView.setLayoutParams(layoutParams);
            mTrailerPlayAgainRootView.setTextSize(15);
        }
        if (mTrailerOpenTextView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTrailerOpenTextView.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(120);
            layoutParams.height = SizeUtils.dp2px(32);
            mTrailerOpenTextView.setLayoutParams(layoutParams);
            mTrailerOpenTextView.setTextSize(15);
        }
    }

    /**
     * Mirrors changeFullScreenLayout with the smaller preset of 60x20 dp and 12 sp text, so at
     * density 2.0 each button becomes 120x40 px; the back area is hidden.
     */
    public void changeSmallScreenLayout() {
        hideBack();
        if (mTrailerPlayAgainRootView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTrailerPlayAgainRootView.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(60);
            layoutParams.height = SizeUtils.dp2px(20);
            mTrailerPlayAgainRootView.setLayoutParams(layoutParams);
            mTrailerPlayAgainRootView.setTextSize(12);
        }
        if (mTrailerOpenTextView != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTrailerOpenTextView.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(60);
            layoutParams.height = SizeUtils.dp2px(20);
            mTrailerOpenTextView.setLayoutParams(layoutParams);
            mTrailerOpenTextView.setTextSize(12);
        }
    }

    /**
     * Replaces any earlier listener; passing null disables every click callback, including the
     * back-area layout change.
     */
    public void setOnTrailerViewClickListener(OnTrailerViewClickListener listener) {
        this.mListener = listener;
    }

    public interface OnTrailerViewClickListener {
        void onOpenVipClick();

        void onTrailerPlayAgainClick();

        void onBackClick();
    }

}
