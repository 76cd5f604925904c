package com.lorlezo.aliyunplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.lorlezo.aliyunplayer.bean.VideoVidAuth;
import com.lorlezo.aliyunplayer.constants.PlayParameter;
import com.lorlezo.aliyunplayer.listener.OnSnapShotListener;
import com.lorlezo.aliyunplayer.util.AliyunScreenMode;
import com.lorlezo.aliyunplayer.util.OrientationWatchDog;
import com.lorlezo.aliyunplayer.view.control.ControlView;
import com.lorlezo.aliyunplayer.view.function.CoverPictureView;
import com.lorlezo.aliyunplayer.view.gesture.GestureDialogManager;
import com.lorlezo.aliyunplayer.view.gesture.GestureView;
import com.lorlezo.aliyunplayer.view.interfaces.ViewAction;
import com.lorlezo.aliyunplayer.view.speed.LongPressSpeedView;
import com.lorlezo.aliyunplayer.view.speed.SpeedView;
import com.lorlezo.aliyunplayer.view.tipsview.TipsView;
import com.lorlezo.lib_model.VideoGlobal;

/**
 * The course video player: an AliPlayer drawn on a TextureView, with the gesture layer, the control
 * bars (ControlView), the speed panel, tips, a running marquee, the ad before the video
 * (PlayParameter.IS_VIDEO / ADV_VIDEO_URL), the picture ad on pause, and the trial limit
 * (PlayParameter.IS_SEE_PART: 5 minutes).
 */
public class AliyunVodPlayerView extends RelativeLayout {

    public enum Theme { Blue, Green, Orange, Red }

    public interface OnScreenBrightnessListener { void onScreenBrightness(int brightness); }

    public interface OnPlayProgressChangeListener {
        void progress(String mediaId, long progress, int state, boolean isChangeProgress);
    }

    public interface OnTrySeeOverListener { void trySeeOver(); }

    public interface OnAdvCompletedListener { void onAdvCompleted(); }

    /** Trial length of a locked course video. */
    private static final long TRY_SEE_TIME = 5 * 60 * 1000;

    public ControlView mControlView;
    public OrientationWatchDog mOrientationWatchDog;

    private AliPlayer mAliyunVodPlayer;
    private TextureView mTextureView;
    private Surface mSurface;
    private GestureView mGestureView;
    private SpeedView mSpeedView;
    private TipsView mTipsView;
    private LongPressSpeedView mLongPressSpeedView;
    private CoverPictureView mAdvPictureView;
    private TextView mMarqueeView;
    private GestureDialogManager mGestureDialogManager;

    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;
    private MediaInfo mAliyunMediaInfo;
    private VidAuth mVidAuth;
    private UrlSource mUrlSource;
    private String mMediaId = "";
    private int mPlayerState = 0;
    private long mCurrentPosition = 0;
    private boolean mIsPlayingAdv = false;
    private boolean mTrySeeOver = false;
    private boolean mNeedLongPress = true;
    private boolean mIsLongPress = false;
    private boolean mIsLocked = false;
    private boolean mIsShopBanner = false;
    private boolean mIsLive = false;
    private boolean mIsPictureInPicture = false;
    private int mScreenBrightness = 50;
    private int mSeekTarget = -1;

    private OnScreenBrightnessListener mOnScreenBrightnessListener;
    private IPlayer.OnCompletionListener mOutCompletionListener;
    private IPlayer.OnPreparedListener mOutPreparedListener;
    private IPlayer.OnStateChangedListener mOutStateChangedListener;
    private OnSnapShotListener mOnSnapShotListener;
    private OnPlayProgressChangeListener mOnPlayProgressChangeListener;
    private OnTrySeeOverListener mOnTrySeeOverListener;
    private OnAdvCompletedListener mOnAdvCompletedListener;

    public AliyunVodPlayerView(Context context) {
        this(context, null);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        initVideoView();
    }

    private void addSubView(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void initVideoView() {
        mTextureView = new TextureView(getContext());
        RelativeLayout.LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(mTextureView, videoParams);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                mSurface = new Surface(surface);
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.setSurface(mSurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.setSurface(null);
                }
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        initAliPlayer();
        initGestureView();
        initMarqueeView();
        initControlView();
        initSpeedView();
        initAdvPictureView();
        initTipsView();
        mLongPressSpeedView = new LongPressSpeedView(getContext());
        addSubView(mLongPressSpeedView);
        if (getContext() instanceof Activity) {
            mGestureDialogManager = new GestureDialogManager((Activity) getContext());
        }
        mOrientationWatchDog = new OrientationWatchDog(getContext());
        mOrientationWatchDog.setOnOrientationListener(new OrientationWatchDog.OnOrientationListener() {
            @Override
            public void changedToLandForwardScape(boolean fromPort) {
                if (fromPort && PlayParameter.IS_ORIENTATION && !mIsLocked) {
                    changeScreenMode(AliyunScreenMode.Full, false);
                }
            }

            @Override
            public void changedToLandReverseScape(boolean fromPort) {
                if (fromPort && PlayParameter.IS_ORIENTATION && !mIsLocked) {
                    changeScreenMode(AliyunScreenMode.Full, true);
                }
            }

            @Override
            public void changedToPortrait(boolean fromLand) {
                if (fromLand && PlayParameter.IS_ORIENTATION && !mIsLocked) {
                    changeScreenMode(AliyunScreenMode.Small, false);
                }
            }
        });
    }

    private void initAliPlayer() {
        mAliyunVodPlayer = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());
        mAliyunVodPlayer.setAutoPlay(true);
        mAliyunVodPlayer.setOnPreparedListener(() -> {
            mAliyunMediaInfo = mAliyunVodPlayer.getMediaInfo();
            if (mAliyunMediaInfo != null) {
                mAliyunMediaInfo.setDuration((int) mAliyunVodPlayer.getDuration());
            }
            mTipsView.hideAll();
            mControlView.setMediaInfo(mAliyunMediaInfo, "FD");
            mControlView.updateVoiceStatus(mAliyunVodPlayer.isMute());
            if (mIsPlayingAdv) {
                return;
            }
            if (PlayParameter.IS_SEE_PART) {
                mControlView.showTrailerView();
            } else {
                mControlView.hideTrailerView();
            }
            if (mOutPreparedListener != null) {
                mOutPreparedListener.onPrepared();
            }
        });
        mAliyunVodPlayer.setOnStateChangedListener(newState -> {
            mPlayerState = newState;
            mControlView.setPlayState(newState == 3 ? ControlView.PlayState.Playing : ControlView.PlayState.NotPlaying);
            if (newState == 3) {
                mAdvPictureView.setVisibility(GONE);
            } else if (newState == 4) {
                showAdvPicture();
            }
            if (!mIsPlayingAdv && mOutStateChangedListener != null) {
                mOutStateChangedListener.onStateChanged(newState);
            }
        });
        mAliyunVodPlayer.setOnInfoListener(this::onInfo);
        mAliyunVodPlayer.setOnCompletionListener(() -> {
            if (mIsPlayingAdv) {
                // The ad has ended: the video itself is opened, and the page told so.
                mIsPlayingAdv = false;
                PlayParameter.IS_VIDEO = false;
                prepareSource();
                if (mOnAdvCompletedListener != null) {
                    mOnAdvCompletedListener.onAdvCompleted();
                }
                return;
            }
            stopLongPress();
            mTipsView.showReplayTipView();
            if (mOutCompletionListener != null) {
                mOutCompletionListener.onCompletion();
            }
        });
        mAliyunVodPlayer.setOnErrorListener(errorInfo -> {
            mTipsView.showErrorTipView(errorInfo.getCode().getValue(), errorInfo.getMsg(), errorInfo.getExtra());
        });
        mAliyunVodPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                mTipsView.showBufferLoadingTipView();
            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {
                mTipsView.updateLoadingPercent(percent, kbps);
            }

            @Override
            public void onLoadingEnd() {
                mTipsView.hideBufferLoadingTipView();
                mTipsView.hideNetLoadingTipView();
            }
        });
        mAliyunVodPlayer.setOnSnapShotListener((bitmap, width, height) -> {
            if (mOnSnapShotListener != null && bitmap != null) {
                mOnSnapShotListener.onSnapShot(bitmap, String.valueOf(mCurrentPosition / 1000));
            }
        });
    }

    private void onInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.BufferedPosition) {
            mControlView.setVideoBufferPosition((int) infoBean.getExtraValue());
        } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
            if (mIsPlayingAdv) {
                return;
            }
            mCurrentPosition = infoBean.getExtraValue();
            if (mSeekTarget < 0) {
                mControlView.setVideoPosition((int) mCurrentPosition);
            }
            if (PlayParameter.IS_SEE_PART && !mTrySeeOver && mCurrentPosition >= TRY_SEE_TIME) {
                // The trial part is over: stop here and let the page offer the purchase.
                mTrySeeOver = true;
                pause();
                if (mOnTrySeeOverListener != null) {
                    mOnTrySeeOverListener.trySeeOver();
                }
            }
            if (mOnPlayProgressChangeListener != null) {
                mOnPlayProgressChangeListener.progress(mMediaId, mCurrentPosition, mPlayerState, false);
            }
        }
    }

    private void initGestureView() {
        mGestureView = new GestureView(getContext());
        addSubView(mGestureView);
        mGestureView.setOnGestureListener(new GestureView.GestureListener() {
            @Override
            public void onHorizontalDistance(float downX, float nowX) {
                if (mIsLive || mAliyunMediaInfo == null || mIsPlayingAdv || getWidth() == 0) {
                    return;
                }
                long duration = mAliyunMediaInfo.getDuration();
                long target = mCurrentPosition + (long) ((nowX - downX) * duration / getWidth());
                target = Math.max(0, Math.min(duration, target));
                if (PlayParameter.IS_SEE_PART) {
                    target = Math.min(target, TRY_SEE_TIME);
                }
                mSeekTarget = (int) target;
                mControlView.setVideoPosition(mSeekTarget);
                if (mGestureDialogManager != null) {
                    mGestureDialogManager.showSeekDialog(AliyunVodPlayerView.this, mSeekTarget, duration, mCurrentPosition, target - mCurrentPosition);
                    mGestureDialogManager.updateSeekDialog(duration, mCurrentPosition, target - mCurrentPosition);
                }
            }

            @Override
            public void onLeftVerticalDistance(float downY, float nowY) {
                if (mGestureDialogManager != null && getHeight() > 0) {
                    mGestureDialogManager.showBrightnessDialog(AliyunVodPlayerView.this, mScreenBrightness);
                    int brightness = mGestureDialogManager.updateBrightnessDialog((int) ((nowY - downY) * 100 / getHeight()));
                    if (mOnScreenBrightnessListener != null) {
                        mOnScreenBrightnessListener.onScreenBrightness(brightness);
                    }
                }
            }

            @Override
            public void onRightVerticalDistance(float downY, float nowY) {
                AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                if (mGestureDialogManager != null && audioManager != null && getHeight() > 0) {
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    float current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100f / Math.max(1, max);
                    mControlView.closeVoiceMute();
                    mGestureDialogManager.showVolumeDialog(AliyunVodPlayerView.this, current);
                    float volume = mGestureDialogManager.updateVolumeDialog((int) ((nowY - downY) * 100 / getHeight()));
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (volume / 100f * max), 0);
                }
            }

            @Override
            public void onGestureEnd() {
                stopLongPress();
                if (mSeekTarget >= 0) {
                    int target = mSeekTarget;
                    mSeekTarget = -1;
                    seekTo(target);
                    if (mOnPlayProgressChangeListener != null) {
                        mOnPlayProgressChangeListener.progress(mMediaId, target, mPlayerState, true);
                    }
                }
                if (mGestureDialogManager != null) {
                    mGestureDialogManager.dismissBrightnessDialog();
                    mGestureDialogManager.dismissVolumeDialog();
                    mGestureDialogManager.dismissSeekDialog();
                }
            }

            @Override
            public void onSingleTap() {
                if (mControlView.getVisibility() != VISIBLE) {
                    mControlView.show();
                } else {
                    mControlView.hide(ViewAction.HideType.Normal);
                }
            }

            @Override
            public void onDoubleTap() {
                switchPlayerState();
            }

            @Override
            public void onLongPressed() {
                if (mNeedLongPress && mPlayerState == 3 && !PlayParameter.IS_SEE_PART && !mIsPlayingAdv) {
                    mIsLongPress = true;
                    mLongPressSpeedView.show(mCurrentScreenMode);
                    mAliyunVodPlayer.setSpeed(3.0f);
                }
            }
        });
    }

    private void stopLongPress() {
        if (mIsLongPress) {
            mIsLongPress = false;
            mLongPressSpeedView.hide();
            mAliyunVodPlayer.setSpeed(mSpeedView.getCurrentSpeed());
        }
    }

    private void initMarqueeView() {
        mMarqueeView = new TextView(getContext());
        mMarqueeView.setTextColor(0x80FFFFFF);
        mMarqueeView.setSingleLine(true);
        mMarqueeView.setVisibility(GONE);
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = 60;
        addView(mMarqueeView, params);
    }

    private void initControlView() {
        mControlView = new ControlView(getContext());
        addSubView(mControlView);
        mControlView.setOnPlayStateClickListener(this::switchPlayerState);
        mControlView.setOnSeekListener(new ControlView.OnSeekListener() {
            @Override
            public void onSeekStart(int position) {
                mSeekTarget = position;
            }

            @Override
            public void onSeekEnd(int position) {
                int target = position;
                if (PlayParameter.IS_SEE_PART) {
                    target = (int) Math.min(target, TRY_SEE_TIME);
                }
                mSeekTarget = -1;
                seekTo(target);
                if (mOnPlayProgressChangeListener != null) {
                    mOnPlayProgressChangeListener.progress(mMediaId, target, mPlayerState, true);
                }
            }

            @Override
            public void onProgressChanged(int progress) {
                mSeekTarget = progress;
            }
        });
        mControlView.setOnScreenModeClickListener(() -> changeScreenMode(
                mCurrentScreenMode == AliyunScreenMode.Small ? AliyunScreenMode.Full : AliyunScreenMode.Small, false));
        mControlView.setOnBackClickListener(() -> {
            if (mCurrentScreenMode == AliyunScreenMode.Full) {
                changeScreenMode(AliyunScreenMode.Small, false);
            } else {
                Activity activity = scanForActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        mControlView.setOnScreenLockClickListener(() -> {
            mIsLocked = !mIsLocked;
            mControlView.setScreenLockStatus(mIsLocked);
            mGestureView.setScreenLockStatus(mIsLocked);
        });
        mControlView.setOnScreenShotClickListener(this::snapShot);
        mControlView.setOnSpeedClickListener(() -> mSpeedView.show(mCurrentScreenMode));
        mControlView.setOnVodVoiceClickListener(mute -> {
            mAliyunVodPlayer.setMute(mute);
            mControlView.updateVoiceStatus(mute);
        });
        mControlView.setSpeedText(SpeedView.SpeedValue.Normal);
        mControlView.hide(ViewAction.HideType.Normal);
    }

    private void initSpeedView() {
        mSpeedView = new SpeedView(getContext());
        addSubView(mSpeedView);
        mSpeedView.setOnSpeedClickListener(new SpeedView.OnSpeedClickListener() {
            @Override
            public void onSpeedClick(SpeedView.SpeedValue value) {
                mAliyunVodPlayer.setSpeed(mSpeedView.getCurrentSpeed(value));
                mSpeedView.setSpeed(value);
                mControlView.setSpeedText(value);
            }

            @Override
            public void onHide() {
            }
        });
    }

    private void initAdvPictureView() {
        mAdvPictureView = new CoverPictureView(getContext());
        mAdvPictureView.setVisibility(GONE);
        mAdvPictureView.setOnAdvPictureListener(this::start);
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(80, 60, 80, 60);
        addView(mAdvPictureView, params);
    }

    /** The picture ad is shown while the video is paused. */
    private void showAdvPicture() {
        if (PlayParameter.IS_PICTRUE && !TextUtils.isEmpty(PlayParameter.ADV_PICTURE_URL) && !mIsPictureInPicture) {
            mAdvPictureView.setPictureUrl(PlayParameter.ADV_PICTURE_URL);
            mAdvPictureView.setVisibility(VISIBLE);
        }
    }

    private void initTipsView() {
        mTipsView = new TipsView(getContext());
        mTipsView.setOnTipClickListener(new TipsView.OnTipClickListener() {
            @Override
            public void onContinuePlay() {
                mTipsView.hideAll();
                start();
            }

            @Override
            public void onStopPlay() {
                mTipsView.hideAll();
                pause();
            }

            @Override
            public void onRetryPlay() {
                mTipsView.hideAll();
                prepareSource();
            }

            @Override
            public void onReplay() {
                mTipsView.hideAll();
                mTrySeeOver = false;
                seekTo(0);
            }

            @Override
            public void onRefreshSts() {
                mTipsView.hideAll();
                prepareSource();
            }
        });
        addSubView(mTipsView);
        mTipsView.setTheme(Theme.Blue);
    }

    // ---- sources

    public void setVidAuth(VidAuth vidAuth) {
        mVidAuth = vidAuth;
        mUrlSource = null;
        mMediaId = vidAuth instanceof VideoVidAuth ? ((VideoVidAuth) vidAuth).getMediaId() : "";
        openSource();
    }

    public void setLocalSource(UrlSource urlSource) {
        mUrlSource = urlSource;
        mVidAuth = null;
        mMediaId = "";
        openSource();
    }

    /** Plays the ad video first when one was announced, then the source. */
    private void openSource() {
        mTrySeeOver = false;
        mCurrentPosition = 0;
        mControlView.reset();
        mControlView.setShowSpeed(!mIsLive);
        if (PlayParameter.IS_VIDEO && !TextUtils.isEmpty(PlayParameter.ADV_VIDEO_URL) && !PlayParameter.IS_FROM_LOCAL) {
            mIsPlayingAdv = true;
            VidAuth adv = new VidAuth();
            adv.setVid(PlayParameter.ADV_VIDEO_URL);
            adv.setPlayAuth(VideoGlobal.mAdPlayAuth);
            adv.setRegion(VideoGlobal.mRegion);
            mTipsView.showNetLoadingTipView();
            mAliyunVodPlayer.reset();
            mAliyunVodPlayer.setDataSource(adv);
            mAliyunVodPlayer.prepare();
        } else {
            mIsPlayingAdv = false;
            prepareSource();
        }
    }

    private void prepareSource() {
        mTipsView.showNetLoadingTipView();
        mAliyunVodPlayer.reset();
        if (mUrlSource != null) {
            mAliyunVodPlayer.setDataSource(mUrlSource);
        } else if (mVidAuth != null) {
            mAliyunVodPlayer.setDataSource(mVidAuth);
        } else {
            return;
        }
        if (mSurface != null) {
            mAliyunVodPlayer.setSurface(mSurface);
        }
        mAliyunVodPlayer.prepare();
    }

    // ---- playback

    public void start() {
        if (mTrySeeOver) {
            return;
        }
        mAdvPictureView.setVisibility(GONE);
        mAliyunVodPlayer.start();
    }

    public void pause() {
        mAliyunVodPlayer.pause();
    }

    private void switchPlayerState() {
        if (mPlayerState == 3) {
            pause();
        } else if (mPlayerState == 2 || mPlayerState == 4) {
            start();
        } else if (mPlayerState == 5 || mPlayerState == 6) {
            mTrySeeOver = false;
            seekTo(0);
        }
    }

    public void seekTo(int position) {
        mCurrentPosition = position;
        mControlView.setVideoPosition(position);
        mAliyunVodPlayer.seekTo(position, IPlayer.SeekMode.Accurate);
        if (mPlayerState == 5 || mPlayerState == 6) {
            mAliyunVodPlayer.start();
        }
    }

    /** Forward by the given seconds (picture-in-picture button). */
    public void seekAddTo(int seconds) {
        long target = mCurrentPosition + seconds * 1000L;
        if (mAliyunMediaInfo != null && mAliyunMediaInfo.getDuration() > 0) {
            target = Math.min(target, mAliyunMediaInfo.getDuration());
        }
        seekTo((int) target);
    }

    /** Back by the given seconds. */
    public void seekMinTo(int seconds) {
        seekTo((int) Math.max(0, mCurrentPosition - seconds * 1000L));
    }

    public void snapShot() {
        mAliyunVodPlayer.snapshot();
    }

    public long getCurrentPosition() {
        return mCurrentPosition;
    }

    public MediaInfo getMediaInfo() {
        return mAliyunMediaInfo;
    }

    /** 0 idle, 1 initialized, 2 prepared, 3 started, 4 paused, 5 stopped, 6 completed, 7 error. */
    public int getPlayerState() {
        return mPlayerState;
    }

    public void onResume() {
        mOrientationWatchDog.startWatch();
        if (mCurrentScreenMode == AliyunScreenMode.Full) {
            hideSystemUI();
        }
    }

    public void onStop() {
        mOrientationWatchDog.stopWatch();
    }

    public void onDestroy() {
        mMarqueeView.animate().cancel();
        mMarqueeView.setVisibility(GONE);
        mOrientationWatchDog.destroy();
        mAliyunVodPlayer.stop();
        mAliyunVodPlayer.release();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    // ---- screen mode

    public AliyunScreenMode getCurrentScreenModel() {
        return mCurrentScreenMode;
    }

    public void changedToLandForwardScape() {
        changeScreenMode(AliyunScreenMode.Full, false);
    }

    public void changeScreenMode(AliyunScreenMode targetMode, boolean isReverse) {
        AliyunScreenMode finalMode = mIsLocked ? AliyunScreenMode.Full : targetMode;
        mCurrentScreenMode = finalMode;
        mControlView.setScreenModeStatus(finalMode);
        mSpeedView.setScreenMode(finalMode);
        if (mGestureDialogManager != null) {
            mGestureDialogManager.setCurrentScreenMode(finalMode);
        }
        Activity activity = scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        if (finalMode == AliyunScreenMode.Full) {
            int orientation = isReverse ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            if (activity.getRequestedOrientation() != orientation) {
                activity.setRequestedOrientation(orientation);
            }
            hideSystemUI();
        } else {
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /** After the right-hand panel closes: the player takes its whole area again. */
    public void changeS() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
        mControlView.setScreenModeStatus(mCurrentScreenMode);
        hideSystemUI();
    }

    public void hideSystemUI() {
        if (mCurrentScreenMode == AliyunScreenMode.Full) {
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public void hideGestureAndControlViews() {
        mControlView.hide(ViewAction.HideType.Normal);
        mSpeedView.hide();
    }

    private Activity scanForActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    // ---- page settings

    public void setVideoTitle(String title) {
        mControlView.setTitle(title);
    }

    public void setMarqueeText(String text) {
        mMarqueeView.animate().cancel();
        if (!PlayParameter.IS_MARQUEE || TextUtils.isEmpty(text)) {
            mMarqueeView.setVisibility(GONE);
            return;
        }
        mMarqueeView.setText(text);
        mMarqueeView.setVisibility(VISIBLE);
        runMarquee();
    }

    private void runMarquee() {
        if (mMarqueeView.getVisibility() != VISIBLE) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        mMarqueeView.setTranslationX(width);
        mMarqueeView.animate().translationX(-width).setDuration(12000).withEndAction(this::runMarquee).start();
    }

    public void setSmallNoBack(boolean smallNoBack) {
        mControlView.setSmallNoBack(smallNoBack);
    }

    public void setIsShowTeaching(boolean show) {
        mControlView.setIsShowTeaching(show);
    }

    public void setIsShowVodTest(boolean show) {
        mControlView.setIsShowVodTest(show);
    }

    public void setIsShowVodMenu(boolean show) {
        mControlView.setIsShowVodMenu(show);
    }

    public void setVodCollState(boolean isColl) {
        mControlView.setVodCollState(isColl);
    }

    public void setDownStatus(boolean isDown) {
        mControlView.setDownStatus(isDown);
    }

    public void setNeedLongPress(boolean needLongPress) {
        mNeedLongPress = needLongPress;
    }

    /** The small player of a goods page: no title bar buttons. */
    public void setIsShopBanner(boolean isShopBanner) {
        mIsShopBanner = isShopBanner;
        if (isShopBanner) {
            mControlView.setShowVodButtons(false);
        }
    }

    /** A recorded live class: no speed choice. */
    public void setIsLive(boolean isLive) {
        mIsLive = isLive;
        mControlView.setShowSpeed(!isLive);
    }

    public void setIsPictureInPicture(boolean isPictureInPicture) {
        mIsPictureInPicture = isPictureInPicture;
        if (isPictureInPicture) {
            hideGestureAndControlViews();
            mAdvPictureView.setVisibility(GONE);
        }
    }

    public void setScreenBrightness(int screenBrightness) {
        mScreenBrightness = screenBrightness;
    }

    // ---- listeners

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
        mOnScreenBrightnessListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        mOutCompletionListener = listener;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        mOutPreparedListener = listener;
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener listener) {
        mOutStateChangedListener = listener;
    }

    public void setOnSnapShotListener(OnSnapShotListener listener) {
        mOnSnapShotListener = listener;
    }

    public void setOnPlayProgressChangeListener(OnPlayProgressChangeListener listener) {
        mOnPlayProgressChangeListener = listener;
    }

    public void setOnTrySeeOverListener(OnTrySeeOverListener listener) {
        mOnTrySeeOverListener = listener;
    }

    public void setAdvCompletedListener(OnAdvCompletedListener listener) {
        mOnAdvCompletedListener = listener;
    }

    public void setOnTeachingBtnClickListener(ControlView.OnTeachingBtnClickListener listener) {
        mControlView.setOnTeachingBtnClickListener(listener);
    }

    public void setOnVodCollClickListener(ControlView.OnVodClickListener listener) {
        mControlView.setOnVodCollClickListener(listener);
        mControlView.setShowVodButtons(!mIsShopBanner);
    }

    public void setOnVodDownClickListener(ControlView.OnVodClickListener listener) {
        mControlView.setOnVodDownClickListener(listener);
    }

    public void setOnVodSuspendClickListener(ControlView.OnVodClickListener listener) {
        mControlView.setOnVodSuspendClickListener(listener);
    }
}
