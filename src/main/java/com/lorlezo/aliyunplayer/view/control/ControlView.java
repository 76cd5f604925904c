package com.lorlezo.aliyunplayer.view.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.nativeclass.MediaInfo;
import com.lorlezo.aliyunplayer.R;
import com.lorlezo.aliyunplayer.theme.ITheme;
import com.lorlezo.aliyunplayer.util.AliyunScreenMode;
import com.lorlezo.aliyunplayer.util.TimeFormater;
import com.lorlezo.aliyunplayer.view.function.MutiSeekBarView;
import com.lorlezo.aliyunplayer.view.interfaces.ViewAction;
import com.lorlezo.aliyunplayer.view.speed.SpeedView;
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView;

/**
 * Title bar and control bar of the video player: play / pause, position and seek bar, speed, mute,
 * full screen; in full screen also lock, screenshot and the course buttons (catalogue, notes,
 * exercises, screenshots). Shown by a tap, hidden again after 5 s.
 */
public class ControlView extends RelativeLayout implements ViewAction, ITheme {

    private static final int DELAY_TIME = 5000;

    public enum PlayState {
        Playing, NotPlaying
    }

    public interface OnPlayStateClickListener { void onPlayStateClick(); }

    public interface OnSeekListener {
        void onSeekStart(int position);

        void onSeekEnd(int position);

        void onProgressChanged(int progress);
    }

    public interface OnScreenLockClickListener { void onClick(); }

    public interface OnScreenModeClickListener { void onClick(); }

    public interface OnBackClickListener { void onClick(); }

    public interface OnScreenShotClickListener { void onScreenShotClick(); }

    public interface OnSpeedClickListener { void onSpeedClick(); }

    public interface OnTrailerViewClickListener { void onOpenVipClick(); }

    public interface OnVodVoiceClickListener { void onVoiceClick(boolean mute); }

    /** A click on the collect, download or floating-window button of the title bar. */
    public interface OnVodClickListener { void onClick(); }

    public interface OnTeachingBtnClickListener {
        void onTeachingBtnClick();

        void onShotPicBtnClick();

        void onVodTestBtnClick();

        void onVodMenuBtnClick();
    }

    private final Handler mHideHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide(HideType.Normal);
        }
    };

    private View mTitleBar, mControlBar, mSideBar, mTrailerBar;
    private TextView mBackBtn, mTitleText, mCollBtn, mDownBtn, mSuspendBtn, mLockBtn, mScreenShotBtn;
    private TextView mPositionText, mDurationText, mSpeedText, mVoiceBtn, mScreenModeBtn, mTrailerText;
    private TextView mTeachingBtn, mVodTestBtn, mVodMenuBtn;
    private ImageView mPlayStateBtn;
    private SeekBar mSeekBar;
    private MutiSeekBarView mMutiSeekBar;

    private PlayState mPlayState = PlayState.NotPlaying;
    private AliyunScreenMode mScreenMode = AliyunScreenMode.Small;
    private boolean mControlBarCanShow = true;
    private boolean mTitleBarCanShow = true;
    private boolean mIsQuestionPlay = false;
    private boolean mShowSpeed = true;
    private boolean mShowBack = true;
    private boolean mSmallNoBack = false;
    private boolean mShowScreenModeBtn = true;
    private boolean mLocked = false;
    private boolean mMute = false;
    private boolean mSeekTouching = false;
    private boolean mUseMutiSeekBar = false;
    private boolean mShowTeaching, mShowVodTest, mShowVodMenu;
    private boolean mShowVodButtons = false;
    private int mVideoPosition = 0;
    private int mDuration = 0;

    private OnPlayStateClickListener mOnPlayStateClickListener;
    private OnSeekListener mOnSeekListener;
    private OnScreenLockClickListener mOnScreenLockClickListener;
    private OnScreenModeClickListener mOnScreenModeClickListener;
    private OnBackClickListener mOnBackClickListener;
    private OnScreenShotClickListener mOnScreenShotClickListener;
    private OnSpeedClickListener mOnSpeedClickListener;
    private OnTrailerViewClickListener mOnTrailerViewClickListener;
    private OnVodVoiceClickListener mOnVodVoiceClickListener;
    private OnTeachingBtnClickListener mOnTeachingBtnClickListener;
    private OnVodClickListener mOnCollClickListener, mOnDownClickListener, mOnSuspendClickListener;

    public ControlView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.alivc_view_control, this, true);
        mTitleBar = findViewById(R.id.alivc_titlebar);
        mControlBar = findViewById(R.id.alivc_controlbar);
        mSideBar = findViewById(R.id.alivc_control_side);
        mTrailerBar = findViewById(R.id.alivc_trailer_bar);
        mBackBtn = findViewById(R.id.alivc_control_back);
        mTitleText = findViewById(R.id.alivc_control_title);
        mCollBtn = findViewById(R.id.alivc_control_coll);
        mDownBtn = findViewById(R.id.alivc_control_down);
        mSuspendBtn = findViewById(R.id.alivc_control_suspend);
        mLockBtn = findViewById(R.id.alivc_control_lock);
        mScreenShotBtn = findViewById(R.id.alivc_control_screen_shot);
        mPositionText = findViewById(R.id.alivc_control_position);
        mDurationText = findViewById(R.id.alivc_control_duration);
        mSpeedText = findViewById(R.id.alivc_control_speed);
        mVoiceBtn = findViewById(R.id.alivc_control_voice);
        mScreenModeBtn = findViewById(R.id.alivc_control_screen_mode);
        mTrailerText = findViewById(R.id.alivc_trailer_text);
        mTeachingBtn = findViewById(R.id.alivc_control_teaching);
        mVodTestBtn = findViewById(R.id.alivc_control_test);
        mVodMenuBtn = findViewById(R.id.alivc_control_menu);
        mPlayStateBtn = findViewById(R.id.alivc_control_state);
        mSeekBar = findViewById(R.id.alivc_control_seekbar);
        mMutiSeekBar = findViewById(R.id.alivc_control_muti_seekbar);
        setListeners();
        updateAllViews();
    }

    private void setListeners() {
        mBackBtn.setOnClickListener(v -> onBackClick());
        mPlayStateBtn.setOnClickListener(v -> {
            if (mOnPlayStateClickListener != null) mOnPlayStateClickListener.onPlayStateClick();
        });
        mScreenModeBtn.setOnClickListener(v -> {
            if (mOnScreenModeClickListener != null) mOnScreenModeClickListener.onClick();
        });
        mLockBtn.setOnClickListener(v -> {
            if (mOnScreenLockClickListener != null) mOnScreenLockClickListener.onClick();
        });
        mScreenShotBtn.setOnClickListener(v -> {
            if (mOnScreenShotClickListener != null) mOnScreenShotClickListener.onScreenShotClick();
        });
        mSpeedText.setOnClickListener(v -> {
            if (mOnSpeedClickListener != null) mOnSpeedClickListener.onSpeedClick();
        });
        mVoiceBtn.setOnClickListener(v -> {
            if (mOnVodVoiceClickListener != null) mOnVodVoiceClickListener.onVoiceClick(!mMute);
        });
        findViewById(R.id.alivc_trailer_open).setOnClickListener(v -> {
            if (mOnTrailerViewClickListener != null) mOnTrailerViewClickListener.onOpenVipClick();
        });
        mCollBtn.setOnClickListener(v -> {
            if (mOnCollClickListener != null) mOnCollClickListener.onClick();
        });
        mDownBtn.setOnClickListener(v -> {
            if (mOnDownClickListener != null) mOnDownClickListener.onClick();
        });
        mSuspendBtn.setOnClickListener(v -> {
            if (mOnSuspendClickListener != null) mOnSuspendClickListener.onClick();
        });
        mTeachingBtn.setOnClickListener(v -> {
            if (mOnTeachingBtnClickListener != null) mOnTeachingBtnClickListener.onTeachingBtnClick();
        });
        mVodTestBtn.setOnClickListener(v -> {
            if (mOnTeachingBtnClickListener != null) mOnTeachingBtnClickListener.onVodTestBtnClick();
        });
        mVodMenuBtn.setOnClickListener(v -> {
            if (mOnTeachingBtnClickListener != null) mOnTeachingBtnClickListener.onVodMenuBtnClick();
        });
        findViewById(R.id.alivc_control_shot_pic).setOnClickListener(v -> {
            if (mOnTeachingBtnClickListener != null) mOnTeachingBtnClickListener.onShotPicBtnClick();
        });
        SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    int position = sourcePosition(seekBar);
                    mPositionText.setText(TimeFormater.formatMs(position));
                    if (mOnSeekListener != null) mOnSeekListener.onProgressChanged(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mSeekTouching = true;
                mHideHandler.removeCallbacks(mHideRunnable);
                if (mOnSeekListener != null) mOnSeekListener.onSeekStart(sourcePosition(seekBar));
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnSeekListener != null) mOnSeekListener.onSeekEnd(sourcePosition(seekBar));
                mSeekTouching = false;
                hideDelayed();
            }
        };
        mSeekBar.setOnSeekBarChangeListener(seekListener);
        mMutiSeekBar.setOnSeekBarChangeListener(seekListener);
    }

    private int sourcePosition(SeekBar seekBar) {
        return seekBar == mMutiSeekBar ? mMutiSeekBar.getSourceProgress() : seekBar.getProgress();
    }

    private void updateAllViews() {
        boolean full = mScreenMode == AliyunScreenMode.Full;
        mTitleBar.setVisibility(mTitleBarCanShow && !mLocked ? VISIBLE : INVISIBLE);
        mControlBar.setVisibility(mControlBarCanShow && !mLocked ? VISIBLE : INVISIBLE);
        mBackBtn.setVisibility(mShowBack && !(mSmallNoBack && !full) ? VISIBLE : GONE);
        mLockBtn.setVisibility(full ? VISIBLE : GONE);
        mLockBtn.setText(mLocked ? "解锁" : "锁屏");
        mScreenShotBtn.setVisibility(full && !mIsQuestionPlay && !mLocked ? VISIBLE : GONE);
        mSpeedText.setVisibility(mShowSpeed ? VISIBLE : GONE);
        mScreenModeBtn.setVisibility(mShowScreenModeBtn ? VISIBLE : GONE);
        mScreenModeBtn.setText(full ? "退出全屏" : "全屏");
        mVoiceBtn.setText(mMute ? "静音" : "声音");
        mPlayStateBtn.setImageResource(mPlayState == PlayState.Playing
                ? R.drawable.alivc_playstate_pause : R.drawable.alivc_playstate_play);
        mCollBtn.setVisibility(mShowVodButtons ? VISIBLE : GONE);
        mDownBtn.setVisibility(mShowVodButtons ? VISIBLE : GONE);
        mSuspendBtn.setVisibility(mShowVodButtons ? VISIBLE : GONE);
        mSideBar.setVisibility(full && !mLocked && (mShowTeaching || mShowVodTest || mShowVodMenu || mShowVodButtons) ? VISIBLE : GONE);
        mTeachingBtn.setVisibility(mShowTeaching ? VISIBLE : GONE);
        mVodTestBtn.setVisibility(mShowVodTest ? VISIBLE : GONE);
        mVodMenuBtn.setVisibility(mShowVodMenu ? VISIBLE : GONE);
        updateProgress();
    }

    private void updateProgress() {
        mDurationText.setText(TimeFormater.formatMs(mDuration));
        mSeekBar.setMax(mDuration);
        if (!mSeekTouching) {
            mSeekBar.setProgress(mVideoPosition);
            mMutiSeekBar.setSourceProgress(mVideoPosition);
            mPositionText.setText(TimeFormater.formatMs(mVideoPosition));
        }
    }

    private void hideDelayed() {
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, DELAY_TIME);
    }

    // ---- ViewAction / ITheme

    @Override
    public void reset() {
        mVideoPosition = 0;
        mDuration = 0;
        mPlayState = PlayState.NotPlaying;
        mSeekTouching = false;
        mUseMutiSeekBar = false;
        mSeekBar.setVisibility(VISIBLE);
        mMutiSeekBar.setVisibility(GONE);
        mSeekBar.setSecondaryProgress(0);
        updateAllViews();
    }

    @Override
    public void show() {
        updateAllViews();
        setVisibility(VISIBLE);
        hideDelayed();
    }

    @Override
    public void hide(HideType hideType) {
        mHideHandler.removeCallbacks(mHideRunnable);
        setVisibility(GONE);
    }

    @Override
    public void setScreenModeStatus(AliyunScreenMode mode) {
        mScreenMode = mode;
        updateAllViews();
    }

    @Override
    public void setTheme(AliyunVodPlayerView.Theme theme) {
        // One colour set only (Blue).
    }

    // ---- state from the controller / player view

    public void setPlayState(PlayState state) {
        mPlayState = state;
        updateAllViews();
    }

    public void setControlBarCanShow(boolean canShow) {
        mControlBarCanShow = canShow;
        updateAllViews();
    }

    public void setTitleBarCanShow(boolean canShow) {
        mTitleBarCanShow = canShow;
        updateAllViews();
    }

    /** Question videos (explanations) have no screenshot button. */
    public void setIsQuestionPlay(boolean isQuestionPlay) {
        mIsQuestionPlay = isQuestionPlay;
        updateAllViews();
    }

    public void hideBackButton() {
        mShowBack = false;
        updateAllViews();
    }

    public void showBackButton() {
        mShowBack = true;
        updateAllViews();
    }

    /** In the small layout the page has its own back button. */
    public void setSmallNoBack(boolean smallNoBack) {
        mSmallNoBack = smallNoBack;
        updateAllViews();
    }

    public void hideScreenModeBtn() {
        mShowScreenModeBtn = false;
        updateAllViews();
    }

    public void setShowSpeed(boolean showSpeed) {
        mShowSpeed = showSpeed;
        updateAllViews();
    }

    public boolean isShowSpeed() {
        return mShowSpeed;
    }

    public void setSpeedText(SpeedView.SpeedValue speedValue) {
        mSpeedText.setText(speedValue == SpeedView.SpeedValue.Normal ? "倍速" : speedValue.label());
    }

    public void setScreenLockStatus(boolean locked) {
        mLocked = locked;
        updateAllViews();
    }

    public void updateVoiceStatus(boolean mute) {
        mMute = mute;
        updateAllViews();
    }

    /** Turns the player's own mute off (through the voice listener) before a volume gesture. */
    public void closeVoiceMute() {
        if (mMute && mOnVodVoiceClickListener != null) {
            mOnVodVoiceClickListener.onVoiceClick(false);
        }
    }

    public void setOtherEnable(boolean enable) {
        mSeekBar.setEnabled(enable);
        mMutiSeekBar.setEnabled(enable);
        mPlayStateBtn.setEnabled(enable);
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    public void setMediaInfo(MediaInfo mediaInfo, String definition) {
        mDuration = mediaInfo == null ? 0 : mediaInfo.getDuration();
        updateProgress();
    }

    public void setMutiSeekBarInfo(long advDuration, long sourceDuration, MutiSeekBarView.AdvPosition advPosition) {
        mMutiSeekBar.setTime(advDuration, sourceDuration, advPosition);
        updateProgress();
    }

    public void hideNativeSeekBar() {
        mUseMutiSeekBar = true;
        mSeekBar.setVisibility(GONE);
        mMutiSeekBar.setVisibility(VISIBLE);
    }

    public void setVideoPosition(int position) {
        mVideoPosition = position;
        updateProgress();
    }

    public int getVideoPosition() {
        return mVideoPosition;
    }

    public void setVideoBufferPosition(int bufferPosition) {
        mSeekBar.setSecondaryProgress(bufferPosition);
        mMutiSeekBar.setSecondaryProgress(bufferPosition);
    }

    /** Position on the bar that holds the ad parts, and in the video itself. */
    public void setAdvVideoPosition(int advPosition, int sourcePosition) {
        mVideoPosition = sourcePosition;
        updateProgress();
    }

    /** The trial bar: "试看中" with a buy button. */
    public void showTrailerView() {
        mTrailerBar.setVisibility(VISIBLE);
    }

    /** The trial bar with the trial length (freeDuration is the part of the video, 0–1). */
    public void showTrailerView(double freeDuration, long position, int duration) {
        mTrailerBar.setVisibility(VISIBLE);
        mTrailerText.setText("试看 " + TimeFormater.formatMs(Math.min(position, (long) (freeDuration * duration)))
                + " / " + TimeFormater.formatMs((long) (freeDuration * duration)));
    }

    public void hideTrailerView() {
        mTrailerBar.setVisibility(GONE);
    }

    /** The course buttons of the full-screen side bar. */
    public void setIsShowTeaching(boolean show) {
        mShowTeaching = show;
        updateAllViews();
    }

    public void setIsShowVodTest(boolean show) {
        mShowVodTest = show;
        updateAllViews();
    }

    public void setIsShowVodMenu(boolean show) {
        mShowVodMenu = show;
        updateAllViews();
    }

    /** Collect / download / floating-window buttons of a course video. */
    public void setShowVodButtons(boolean show) {
        mShowVodButtons = show;
        updateAllViews();
    }

    public void setVodCollState(boolean isColl) {
        mCollBtn.setText(isColl ? "已收藏" : "收藏");
    }

    public void setDownStatus(boolean isDown) {
        mDownBtn.setText(isDown ? "已下载" : "下载");
    }

    public void onBackClick() {
        if (mOnBackClickListener != null) {
            mOnBackClickListener.onClick();
        }
    }

    // ---- listeners

    public void setOnPlayStateClickListener(OnPlayStateClickListener l) { mOnPlayStateClickListener = l; }

    public void setOnSeekListener(OnSeekListener l) { mOnSeekListener = l; }

    public void setOnScreenLockClickListener(OnScreenLockClickListener l) { mOnScreenLockClickListener = l; }

    public void setOnScreenModeClickListener(OnScreenModeClickListener l) { mOnScreenModeClickListener = l; }

    public void setOnBackClickListener(OnBackClickListener l) { mOnBackClickListener = l; }

    public void setOnScreenShotClickListener(OnScreenShotClickListener l) { mOnScreenShotClickListener = l; }

    public void setOnSpeedClickListener(OnSpeedClickListener l) { mOnSpeedClickListener = l; }

    public void setOnTrailerViewClickListener(OnTrailerViewClickListener l) { mOnTrailerViewClickListener = l; }

    public void setOnVodVoiceClickListener(OnVodVoiceClickListener l) { mOnVodVoiceClickListener = l; }

    public void setOnTeachingBtnClickListener(OnTeachingBtnClickListener l) { mOnTeachingBtnClickListener = l; }

    public void setOnVodCollClickListener(OnVodClickListener l) { mOnCollClickListener = l; }

    public void setOnVodDownClickListener(OnVodClickListener l) { mOnDownClickListener = l; }

    public void setOnVodSuspendClickListener(OnVodClickListener l) { mOnSuspendClickListener = l; }
}
