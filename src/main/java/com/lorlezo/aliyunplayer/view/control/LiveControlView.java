/*
 * Control overlay for playback, inflated from a layout, with a title bar and back button, a
 * play/pause button, a small seek bar with position and duration texts, and a service button. The
 * host pushes state in through setMediaInfo, setVideoPosition, setVideoBufferPosition and
 * setPlayState, and each call redraws through updateSmallInfoBar or updatePlayStateBtn. User
 * actions go out through four listener interfaces, each fired only when a listener has been set.
 * isSeekbarTouching is set while the user drags, and it keeps incoming position updates from
 * moving the thumb under their finger.
 */
package com.lorlezo.aliyunplayer.view.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.aliyun.player.nativeclass.MediaInfo;
import com.blankj.utilcode.util.BarUtils;
import com.lorlezo.aliyunplayer.R;
import com.lorlezo.aliyunplayer.theme.ITheme;
import com.lorlezo.aliyunplayer.util.AliyunScreenMode;
import com.lorlezo.aliyunplayer.util.TimeFormater;
import com.lorlezo.aliyunplayer.view.interfaces.ViewAction;
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView;
import com.lorlezo.lib_model.widget.RoundButton;
import com.wind.me.xskinloader.SkinManager;

public class LiveControlView extends RelativeLayout implements ViewAction , ITheme {

    private static final int WHAT_HIDE = 0;
    private static final int DELAY_TIME = 5000;
    /**
     * Starts as NotPlaying, so the button first shows the play icon.
     */
    private PlayState mPlayState = PlayState.NotPlaying;
    private View mTitleBar;
    private ImageView mTitlebarBackBtn;
    private ImageView mPlayStateBtn;
    /**
     * Position, buffer position and duration are in milliseconds, the same units as the seek bar's
     * progress and max, and TimeFormater formats them directly.
     */
    private int mVideoPosition = 0;
    private int mVideoBufferPosition;
    private int mMediaDuration;
    private MediaInfo mAliyunMediaInfo;
    private SeekBar mSmallSeekbar;
    private TextView mTitlebarText;
    private TextView mSmallPositionText;
    private TextView mSmallDurationText;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch.
     */
    private boolean isSeekbarTouching = false;
    private OnSeekListener mOnSeekListener;
    private OnPlayStateClickListener mOnPlayStateClickListener;
    private OnBackClickListener mOnBackClickListener;
    private OnServiceClickListener mOnServiceClickListener;
    private RoundButton mServiceBtn;

    public LiveControlView(Context context) {
        super(context);
        init();
    }

    public LiveControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating must come first: findAllViews needs the children in place, and the listener
        // and update steps need the found views, or they would throw on null.
        LayoutInflater.from(getContext()).inflate(R.layout.alivc_view_live_control, this, true);
        findAllViews();
        setViewListener();
        updateAllViews();
        updateSeekBarTheme();
    }

    private void findAllViews() {
        mTitleBar = findViewById(R.id.titlebar);
        mTitlebarBackBtn = (ImageView) findViewById(R.id.alivc_title_back);
        mTitlebarText = (TextView) findViewById(R.id.alivc_title_title);
        mPlayStateBtn = (ImageView) findViewById(R.id.alivc_player_state);
        mSmallPositionText = (TextView) findViewById(R.id.alivc_info_small_position);
        mSmallDurationText = (TextView) findViewById(R.id.alivc_info_small_duration);
        mSmallSeekbar = (SeekBar) findViewById(R.id.alivc_info_small_seekbar);
        mServiceBtn = (RoundButton) findViewById(R.id.alivc_service);

        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mTitleBar.getLayoutParams();
        // Moves the title bar down by the status bar's height so it is not drawn under the status
        // bar.
        layoutParams.topMargin = BarUtils.getStatusBarHeight();
        mTitleBar.setLayoutParams(layoutParams);
        // The service button's fill colour comes from the current skin, not from the layout.
        mServiceBtn.setBtnSolidColor(SkinManager.get().getColor(R.color.color_e85f5a));
    }

    private void setViewListener() {
        mTitlebarBackBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnBackClickListener != null) {
                    mOnBackClickListener.onClick();
                }
            }
        });
        mPlayStateBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnPlayStateClickListener != null) {
                    mOnPlayStateClickListener.onPlayStateClick();
                }
            }
        });
        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The flag is raised before the listener runs, so any position update it triggers
                // leaves the thumb alone.
                isSeekbarTouching = true;
                if (mOnSeekListener != null) {
                    mOnSeekListener.onSeekStart(seekBar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The released position is reported while the flag is still true, so a position
                // update made inside onSeekEnd cannot move the thumb back. The flag is cleared
                // only after that.
                if (mOnSeekListener != null) {
                    mOnSeekListener.onSeekEnd(seekBar.getProgress());
                }
                isSeekbarTouching = false;

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user update the position text and reach the listener. The
                // setProgress calls in updateSmallInfoBar arrive with fromUser false, so they are
                // not echoed back as seeks.
                if (fromUser) {
                    mSmallPositionText.setText(TimeFormater.formatMs(progress));
                    if (mOnSeekListener != null) {
                        mOnSeekListener.onProgressChanged(progress);
                    }
                }
            }
        };
        mSmallSeekbar.setOnSeekBarChangeListener(seekBarListener);
        mServiceBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOnServiceClickListener != null) {
                    mOnServiceClickListener.onServiceClick();
                }
            }
        });
    }

    public void setPlayState(PlayState state) {
        mPlayState = state;
        updatePlayStateBtn();
    }
    /**
     * Turns user input on the seek bar and play button on or off together; the other controls stay
     * as they are.
     */
    public void setOtherEnable(boolean state) {
        if(mSmallSeekbar!=null)
        {
            mSmallSeekbar.setEnabled(state);
        }
        if(mPlayStateBtn!=null)
        {
            mPlayStateBtn.setEnabled(state);
        }
    }

    public void setMediaInfo(MediaInfo info, String title) {
        mAliyunMediaInfo = info;
        // info must be non-null. Its duration becomes the seek bar's maximum and the duration
        // text, for example 65,000 ms showing as "01:05".
        mMediaDuration = info.getDuration();
        updateSmallInfoBar();
    }

    /**
     * 更新seekbar的样式
     */
    private void updateSeekBarTheme() {
        // Fixed drawables are used here, whatever theme or skin is in use.
        int layoutRes = R.drawable.alivc_info_seekbar_bg_blue;
        int thumbLayoutRes = R.drawable.alivc_dialog_seek_thumb_1;
        Drawable layout = ContextCompat.getDrawable(getContext(), layoutRes);
        Drawable thum = ContextCompat.getDrawable(getContext(), thumbLayoutRes);
        mSmallSeekbar.setProgressDrawable(layout);
        mSmallSeekbar.setThumb(thum);
    }

    public void setVideoPosition(int position) {
        mVideoPosition = position;
        updateSmallInfoBar();
    }

    public int getVideoPosition() {
        return mVideoPosition;
    }

    private void updateAllViews() {
        updateTitleView();
        updatePlayStateBtn();
        updateSmallInfoBar();
        updateScreenModeBtn();
    }

    private void updateTitleView() {

    }

    public void setTitleText(String title) {
        mTitlebarText.setText(title);
    }

    /**
     * 更新小屏播放控制栏
     */
    private void updateSmallInfoBar() {
        // With no media info the maximum is 0 and the duration shows "00:00".
        if (mAliyunMediaInfo != null) {
            mSmallDurationText.setText(TimeFormater.formatMs(mMediaDuration));
            mSmallSeekbar.setMax(mMediaDuration);
        } else {
            mSmallDurationText.setText(TimeFormater.formatMs(0));
            mSmallSeekbar.setMax(0);
        }
        // While dragging, the buffer mark, thumb and position text are left alone, so the text set
        // in onProgressChanged is not overwritten by playback updates.
        if (!isSeekbarTouching) {
            mSmallSeekbar.setSecondaryProgress(mVideoBufferPosition);
            mSmallSeekbar.setProgress(mVideoPosition);
            mSmallPositionText.setText(TimeFormater.formatMs(mVideoPosition));
        }
    }

    private void updateScreenModeBtn() {
    }

    /**
     * 更新播放/暂停按钮
     */
    private void updatePlayStateBtn() {
        // Only these two states exist, and each maps to one icon: play when stopped, pause when
        // playing.
        if (mPlayState == PlayState.NotPlaying) {
            SkinManager.get().setViewBackground(mPlayStateBtn, R.drawable.alivc_playstate_play);
        } else if (mPlayState == PlayState.Playing) {
            SkinManager.get().setViewBackground(mPlayStateBtn, R.drawable.alivc_playstate_pause);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void reset() {
        // mMediaDuration is not cleared, but updateSmallInfoBar ignores it while mAliyunMediaInfo
        // is null.
        mAliyunMediaInfo = null;
        mVideoPosition = 0;
        mPlayState = PlayState.NotPlaying;
        isSeekbarTouching = false;
        showNativeSeekBar();
        updateAllViews();
    }

    @Override
    public void hide(HideType hideType) {
    }

    @Override
    public void show() {
        // Views are refreshed before the overlay becomes visible, so it never appears with stale
        // values.
        updateAllViews();
        setVisibility(VISIBLE);
    }

    @Override
    public void setTheme(AliyunVodPlayerView.Theme theme) {

    }

    public void setVideoBufferPosition(int videoBufferPosition) {
        // Sets the seek bar's secondary progress, in milliseconds, unless a drag is in progress.
        mVideoBufferPosition = videoBufferPosition;
        updateSmallInfoBar();
    }

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        mOnBackClickListener = onBackClickListener;
    }

    public void setOnServiceClickListener(OnServiceClickListener serviceClickListener) {
        mOnServiceClickListener = serviceClickListener;
    }

    public void setOnSeekListener(OnSeekListener onSeekListener) {
        mOnSeekListener = onSeekListener;
    }

    public void setOnPlayStateClickListener(OnPlayStateClickListener onPlayStateClickListener) {
        mOnPlayStateClickListener = onPlayStateClickListener;
    }

    public void setHideType(HideType hideType) {

    }

    @Override
    public void setScreenModeStatus(AliyunScreenMode currentMode) {
    }

    public void showNativeSeekBar() {
        if (mSmallSeekbar != null) {
            mSmallSeekbar.setVisibility(VISIBLE);
        }
    }

    public void hideNativeSeekBar() {
    }

    /**
     * Drives only the play/pause icon, through updatePlayStateBtn.
     */
    public enum PlayState {
        Playing,
        NotPlaying
    }

    public interface OnBackClickListener {
        void onClick();
    }

    public interface OnPlayStateClickListener {
        void onPlayStateClick();
    }

    /**
     * All three callbacks receive seek bar progress, which is a position in milliseconds.
     */
    public interface OnSeekListener {
        void onSeekStart(int position);

        void onSeekEnd(int position);

        void onProgressChanged(int progress);
    }

    public interface OnServiceClickListener {
        void onServiceClick();
    }
}
