/*
 * Builds a stack of full-size overlay views on top of a video player and turns user input on them
 * into calls on mVideoPlayer, the InterVideoPlayer held by the base class. Input comes from taps,
 * swipes, play and seek controls, tips buttons, the end screen, the cover picture and the
 * full-screen button. The player reports back through onPlayStateChanged, sourceVideoPlayerInfo
 * and setMediaInfo, and those calls decide which overlays show and what the progress bar displays.
 * Several fields are shared across these paths: mCurrentScreenMode (Small or Full),
 * currentScreenMode (the orientation saved on entering full screen), inSeek (which pauses progress
 * updates during a drag) and duration. setVideoPlayer must run before any input or callback
 * arrives, because most handlers use mVideoPlayer without a null check. setMediaInfo must run
 * before swipe seeking does anything useful.
 */
package com.lorlezo.aliyunplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlezo.aliyunplayer.R;
import com.lorlezo.aliyunplayer.listener.InterVideoPlayer;
import com.lorlezo.aliyunplayer.theme.ITheme;
import com.lorlezo.aliyunplayer.util.AliyunScreenMode;
import com.lorlezo.aliyunplayer.util.NetWatchdog;
import com.lorlezo.aliyunplayer.view.control.RJControlView;
import com.lorlezo.aliyunplayer.view.function.CoverPictureView;
import com.lorlezo.aliyunplayer.view.function.MutiSeekBarView;
import com.lorlezo.aliyunplayer.view.gesture.GestureDialogManager;
import com.lorlezo.aliyunplayer.view.gesture.GestureView;
import com.lorlezo.aliyunplayer.view.interfaces.ViewAction;
import com.lorlezo.aliyunplayer.view.speed.LongPressSpeedView;
import com.lorlezo.aliyunplayer.view.tipsview.FullScreenView;
import com.lorlezo.aliyunplayer.view.tipsview.RJTrailersView;
import com.lorlezo.aliyunplayer.view.tipsview.TipsView;
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView;

public class RJVideoPlayerController extends BaseVideoPlayerController implements View.OnClickListener{

    private TipsView mTipsView;
    public RJControlView mControlView;
    private GestureView mGestureView;
    private FullScreenView mFullScreenView;
    private LongPressSpeedView mLongPressSpeedView;
    private GestureDialogManager mGestureDialogManager;
    /**
     * Zero means no seek is pending. The horizontal-swipe handler raises a non-positive target to
     * 1, so a swipe all the way back still triggers the seek in onGestureEnd.
     */
    private int mGestureSeekToCurrentPlayerPosition;//当使用手势改变播放器进度，抬起手指时需要改变播放的seek
    private RJTrailersView mTrailersView;
    /**
     * Called after every switch made by changedToLandForwardScape, changedToLandReverseScape or
     * changedToPortrait, with the new mode.
     */
    private OnOrientationChangeListener orientationChangeListener;
    /**
     * The construction context, used for the rotation setting, the 4G check and window brightness.
     * Brightness is set only when it is an Activity.
     */
    private Context mContext;
    /**
     * Holds an ActivityInfo orientation constant, read with getRequestedOrientation just before
     * entering Full. The exit paths read it to choose which orientation to restore.
     */
    private int currentScreenMode;

    private CoverPictureView mCoverPictureView;

    /**
     * Media length taken from setMediaInfo, treated as milliseconds by getTargetPosition. It stays
     * 0 until then, which makes every swipe-seek offset 0.
     */
    private int duration = 0;

    /**
     * Seek, brightness and volume gestures act only in Full. A single tap can show the control
     * view only outside Small.
     */
    public AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;
    /**
     * Last buffered position reported by the player. It is cleared by reset.
     */
    private long mVideoBufferedPosition = 0;
    /**
     * Last playback position from a CurrentPosition info event. Horizontal swipes measure their
     * offset from this value.
     */
    private long mCurrentPosition = 0;
    /**
     * 是否正在音视频拖拽
     */
    private boolean inSeek = false;

    private int totalTime = 0;

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setLength(String shortMsg) {

    }

    /**
     * The long is narrowed to int, so a length beyond Integer.MAX_VALUE wraps.
     */
    @Override
    public void setLength(long length) {
        totalTime = (int)length;
    }

    @Override
    public void setVideoPlayer(InterVideoPlayer videoPlayer) {
        super.setVideoPlayer(videoPlayer);
    }

    /**
     * Builds every overlay at once. The player is not known yet and arrives later through
     * setVideoPlayer.
     */
    public RJVideoPlayerController(Context context) {
        super(context);
        mContext = context;
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Each view added later is drawn over the ones before it, because each fills the whole
     * controller. The cover picture and long-press speed views therefore sit on top of the
     * gesture, control, full-screen, tips and trailers views.
     */
    private void init() {
        initGestureView();
        initControlView();
        initFullScreenView();
        initTipsView();
        initTrailersView();
        // Runs after five views have been added, so only those that implement ITheme receive the
        // theme. The cover picture and long-press speed views come later and miss it.
        setTheme(AliyunVodPlayerView.Theme.Blue);
        hideGestureAndControlViews();
        initCoverPictureView();

        initLongPressSpeedView();
        // Created only for an Activity context. Otherwise it stays null, and the swipe handlers
        // skip their dialogs; brightness then never changes.
        initGestureDialogManager();
    }

    /**
     * When the cover's play callback fires, the loading tip shows, the cover is removed and the
     * external mOnPlayListener is told, if one is set.
     */
    private void initCoverPictureView() {
        mCoverPictureView = new CoverPictureView(getContext());
        addSubView(mCoverPictureView);
        mCoverPictureView.setOnAdvPictureListener(new CoverPictureView.OnPlayListener() {
            @Override
            public void startPlay() {
                mTipsView.showNetLoadingTipView();
                mCoverPictureView.setVisibility(View.GONE);
                if (mOnPlayListener != null){
                    mOnPlayListener.startPlay();
                }
            }
        });
    }

    /**
     * Gives the same visual change as the cover's play callback, but without notifying
     * mOnPlayListener.
     */
    public void showLoadingTipView(){
        mTipsView.showNetLoadingTipView();
        mCoverPictureView.setVisibility(View.GONE);
    }

    private void initLongPressSpeedView() {
        mLongPressSpeedView = new LongPressSpeedView(getContext());
        addSubView(mLongPressSpeedView);
    }

    private void initGestureDialogManager() {
        Context context = getContext();
        if (context instanceof Activity){
            mGestureDialogManager = new GestureDialogManager((Activity) context);
        }
    }

    private void initControlView() {
        mControlView = new RJControlView(getContext());
        addSubView(mControlView);
        // Both bars stay disallowed until a playback state change re-enables them. reset and the
        // trailers' play-again action disallow them again.
        mControlView.setControlBarCanShow(false);
        mControlView.setTitleBarCanShow(false);
        mControlView.hideBackButton();
        mControlView.setOnPlayStateClickListener(new RJControlView.OnPlayStateClickListener() {
            @Override
            public void onPlayStateClick() {
                // A playing player is paused, and a paused or prepared one goes through start(),
                // which calls restart. In any other state the click does nothing.
                if (mVideoPlayer.isPlaying()) {
                    pause();
                } else if (mVideoPlayer.isPaused() || mVideoPlayer.isPrepared()) {
                    start();
                }
            }
        });
        mControlView.setOnSeekListener(new RJControlView.OnSeekListener() {
            @Override
            public void onProgressChanged(int progress) {

            }

            @Override
            public void onSeekStart(int progress) {
                // Set on touch-down so position updates do not fight the drag until onSeekEnd
                // clears the flag.
                inSeek = true;
            }

            @Override
            public void onSeekEnd(int progress) {
                // The thumb is moved to the drop point first. A completed player then gets no
                // seekTo; only the flag is cleared.
                if (mControlView != null) {
                    mControlView.setVideoPosition(progress);
                }
                if (mVideoPlayer.isCompleted()) {
                    inSeek = false;
                } else {
                    if (mVideoPlayer != null) {
                        mVideoPlayer.seekTo(progress);
                    }
                    inSeek = false;
                }
            }


        });

        mControlView.setOnScreenModeClickListener(new RJControlView.OnScreenModeClickListener() {
            @Override
            public void onClick() {
                // Defaults to 1 when the setting cannot be read, so a missing setting is handled
                // as auto-rotate on.
                int autoRotate = 1;
                try {
                    autoRotate = Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }

                // With auto-rotate on, entering Full saves the current orientation and reports it
                // to onScreenModeClickListener. A saved reverse landscape is kept; any other value
                // forces landscape.
                if (autoRotate == 1) {
                    if (mCurrentScreenMode == AliyunScreenMode.Small) {
                        currentScreenMode = ((Activity)getContext()).getRequestedOrientation();
                        if (null != onScreenModeClickListener) {
                            onScreenModeClickListener.fullScreenModeClick(currentScreenMode);
                        }
                        if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            }
                            changedToLandReverseScape(false);

                        } else {
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }
                            changedToLandForwardScape(true);
                        }
                    } else {
                        if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            }
                            changedToPortrait(true);
                        } else if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }
                            changedToPortrait(false);
                        } else {
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            }
                            changedToPortrait(false);
                        }
                    }
                } else {
                    if (mCurrentScreenMode == AliyunScreenMode.Small) {
                        currentScreenMode = ((Activity)getContext()).getRequestedOrientation();
                        if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        changedToLandForwardScape(true);
                    } else {
                        if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            }
                        } else if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }
                        } else {
                            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        changedToPortrait(false);
                    }
                }
            }
        });

        // In Full, back restores the orientation saved on entry and switches to Small. In Small,
        // it finishes the host Activity.
        mControlView.setOnBackClickListener(new RJControlView.OnBackClickListener() {
            @Override
            public void onClick() {
                if (mCurrentScreenMode == AliyunScreenMode.Full) {
                    if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                        if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        }
                    } else if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    } else {
                        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    changedToPortrait(true);

                } else if (mCurrentScreenMode == AliyunScreenMode.Small) {
                    Context context = getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        });

        // The control view's open-VIP click goes straight to onOpenNewClicklistener, if one is
        // set.
        mControlView.setOnTrailerViewClickListener(new RJControlView.OnTrailerViewClickListener() {
            @Override
            public void onOpenVipClick() {
                if (onOpenNewClicklistener != null){
                    onOpenNewClicklistener.onOpenNewClick();
                }
            }
        });

        mControlView.setOnVodVoiceClickListener(new RJControlView.OnVodVoiceClickListener() {
            @Override
            public void onVoiceClick(boolean mVoice) {
                if (mVideoPlayer != null){
                    mVideoPlayer.setMute(mVoice);
                    mControlView.updateVoiceStatus(mVoice);
                }
            }
        });

    }

    private void initGestureView() {
        mGestureView = new GestureView(getContext());
        addSubView(mGestureView);
        mGestureView.setOnGestureListener(new GestureView.GestureListener() {
            @Override
            public void onSingleTap() {
                if (mControlView != null) {
                    // The control view is shown only when it is hidden and the mode is not Small.
                    // Every other tap hides it, so in Small a tap can only hide.
                    if (mControlView.getVisibility() != View.VISIBLE && mCurrentScreenMode != AliyunScreenMode.Small) {
                        mControlView.show();
                    } else {
                        mControlView.hide(ViewAction.HideType.Normal);
                    }
                }
            }

            @Override
            public void onDoubleTap() {

            }

            @Override
            public void onHorizontalDistance(float fromX, float toX) {
                // Full mode only. The offset is pixel delta times duration over view width. For
                // example, a 250 px swipe on a 1000 px view of a 600000 ms video gives 150000.
                // getTargetPosition divides that by 2 for a 10-minute video, so 75000 is added to
                // mCurrentPosition.
                if (mCurrentScreenMode == AliyunScreenMode.Full) {
                    //滑动的进度 = 偏移量 的像素 * （持续时间/view的宽度）
                    long currentPosition = mCurrentPosition;
                    long duration = 0;
                    int targetPosition = 0;
                    // The offset is computed only when the player is prepared, paused or playing.
                    // Otherwise the target stays 0 and the dialog shows no movement.
                    if (mVideoPlayer != null && (mVideoPlayer.isPrepared() || mVideoPlayer.isPaused() || mVideoPlayer.isPlaying())) {
                        duration = ((long) (toX - fromX) * RJVideoPlayerController.this.duration) / getWidth();
                        targetPosition = getTargetPosition(RJVideoPlayerController.this.duration, currentPosition, duration);
                    }
                    if (mGestureDialogManager != null) {
                        mGestureDialogManager.showSeekDialog(RJVideoPlayerController.this,targetPosition,RJVideoPlayerController.this.duration,currentPosition,duration);
                        mGestureDialogManager.updateSeekDialog(RJVideoPlayerController.this.duration,currentPosition,duration);
                        // onGestureEnd seeks only for values above 0, so a target clamped to 0 is
                        // raised to 1 to keep the seek.
                        if (targetPosition <= 0) {
                            targetPosition = 1;
                        }
                        mGestureSeekToCurrentPlayerPosition = targetPosition;
                    }
                    // The flag stays set until onGestureEnd, so the thumb keeps showing the swipe
                    // target rather than the playing position.
                    if (mControlView != null) {
                        inSeek = true;
                        mControlView.setVideoPosition(targetPosition);
                    }
                }
            }

            @Override
            public void onLeftVerticalDistance(float fromY, float toY) {
                // The swipe distance is taken as a percent of view height: a 200 px move on an 800
                // px view gives 25, with the sign of toY minus fromY. The value returned by the
                // dialog becomes the new brightness and is applied to the window.
                if (mCurrentScreenMode == AliyunScreenMode.Full) {
                    float mDownY = fromY;
                    float height = getHeight();
                    float mCurrentBrightness = (toY - mDownY) * 100 / height;

                    if (mGestureDialogManager != null) {
                        // The field starts at 0, so the first brightness swipe reads the current
                        // brightness through the base class before adjusting it.
                        if (mScreenBrightness <= 0) {
                            mScreenBrightness = getCurrentBrightness(mScreenBrightness);
                        }
                        mGestureDialogManager.showBrightnessDialog(RJVideoPlayerController.this, mScreenBrightness);
                        int br = mGestureDialogManager.updateBrightnessDialog((int) mCurrentBrightness);
                        mScreenBrightness = br;
                        setWindowBrightness(br);

                    }
                }

            }

            @Override
            public void onRightVerticalDistance(float fromY, float toY) {
                // The dialog opens at the current music volume as a percent; 6 of a maximum 15
                // shows 40. The percent returned by the dialog is mapped back to a volume level,
                // so 60 gives 9 of 15 after truncation.
                if (mCurrentScreenMode == AliyunScreenMode.Full) {
                    AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获取系统最大音量

                    float deviation = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
                    float percentage = (deviation / maxVolume);
                    float mDownY = fromY;
                    float height = getHeight();
                    float volumePercent = (toY - mDownY) * 100 / height;

                    if (mControlView != null){
                        // Called before the volume changes, on every vertical swipe on the right
                        // side.
                        mControlView.closeVoiceMute();
                    }

                    if (mGestureDialogManager != null) {
                        mGestureDialogManager.showVolumeDialog(RJVideoPlayerController.this, percentage * 100);
                        float mVolume = mGestureDialogManager.updateVolumeDialog((int) volumePercent);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (mVolume / 100f * maxVolume), 0);
                    }

                }

            }


            @Override
            public void onLongPressed() {

            }

            // The pending seek is applied once and cleared. All three dialogs are dismissed
            // whether or not they were opened, and inSeek is released.
            @Override
            public void onGestureEnd() {
                if (mVideoPlayer != null && mGestureSeekToCurrentPlayerPosition > 0) {
                    mVideoPlayer.seekTo(mGestureSeekToCurrentPlayerPosition);
                    mGestureSeekToCurrentPlayerPosition = 0;
                }
                if (mGestureDialogManager != null){
                    mGestureDialogManager.dismissBrightnessDialog();
                    mGestureDialogManager.dismissVolumeDialog();
                    mGestureDialogManager.dismissSeekDialog();
                }
                inSeek = false;
            }
        });
    }

    /**
     * Scales a raw seek offset down by a factor chosen from the total length, so longer media move
     * less per pixel. The clamped target lies between 0 and totalDuration. secondDuration holds
     * whole minutes, split into hours and leftover minutes. Examples: 90 minutes gives a factor of
     * 10 and 45 minutes gives 5; 15 minutes gives 3, 5 minutes gives 2 and 3 minutes or less gives
     * 1.
     */
    public int getTargetPosition(long totalDuration, long currentPosition, long seekChange) {
        int fraction = 1;
        long duration = totalDuration;
        long secondDuration = duration / 1000 / 60;
        int hour = (int) (secondDuration / 60);
        int minutes = (int) (secondDuration % 60);
        if (hour >= 1) {
            fraction = 10;
        } else if (minutes > 30) {
            fraction = 5;
        } else if (minutes > 10) {
            fraction = 3;
        } else if (minutes > 3) {
            fraction = 2;
        }
        long target = seekChange / fraction + currentPosition;
        if (target < 0) {
            return 0;
        }

        // Narrowed to int, so targets beyond Integer.MAX_VALUE wrap.
        return (int) (target <= totalDuration ? target : totalDuration);
    }

    /**
     * Converts a 0–100 percent into the window's 0–1 screenBrightness, so 40 becomes 0.4. This
     * affects only this Activity's window and does nothing for other contexts.
     */
    private void setWindowBrightness(int br){
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            Window localWindow = activity.getWindow();

            WindowManager.LayoutParams params = localWindow.getAttributes();

            float ght = (float)br/100;
            params.screenBrightness = ght;
            localWindow.setAttributes(params);
        }
    }


    /**
     * Last brightness percent set by a swipe. Zero means it has not been read yet.
     */
    private int mScreenBrightness;

    /**
     * The full-screen button works only in Small: it saves the orientation, forces landscape,
     * switches to Full and hides itself. It starts hidden until playback starts or
     * changeScreenMode shows it.
     */
    private void initFullScreenView() {
        mFullScreenView = new FullScreenView(getContext());
        mFullScreenView.setOnFullScreenClickListener(() -> {
            if (mCurrentScreenMode == AliyunScreenMode.Small) {
                currentScreenMode = ((Activity)getContext()).getRequestedOrientation();
                if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                changedToLandForwardScape(true);
                mFullScreenView.hide();
            }
        });
        mFullScreenView.hide();
        addSubView(mFullScreenView);
    }

    private void initTipsView() {
        mTipsView = new TipsView(getContext());
        mTipsView.setOnTipClickListener(new TipsView.OnTipClickListener() {
            @Override
            public void onContinuePlay() {
                mTipsView.hideAll();
                // The same state toggle as startPlay, but without the 4G check. Idle starts,
                // playing pauses and paused restarts; any other state only clears the tips.
                if (mVideoPlayer.isIdle()) {
                    mTipsView.showNetLoadingTipView();
                    mVideoPlayer.start();
                } else if (mVideoPlayer.isPlaying()) {
                    mVideoPlayer.pause();
                } else if (mVideoPlayer.isPaused()) {
                    mTipsView.showNetLoadingTipView();
                    mVideoPlayer.restart();
                }
            }

            @Override
            public void onStopPlay() {
                mTipsView.hideAll();
                stop();
                Context context = getContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }

            @Override
            public void onRetryPlay() {
                reTry();
            }

            @Override
            public void onReplay() {
                rePlay();
            }

            @Override
            public void onRefreshSts() {

            }
        });
        addSubView(mTipsView);
    }

    /**
     * The trailers view starts hidden. Play-again replays from the start and disallows the control
     * bars until a playback state change re-enables them.
     */
    private void initTrailersView() {
        mTrailersView = new RJTrailersView(getContext());
        addSubView(mTrailersView);
        mTrailersView.hideAll();
        mTrailersView.setOnTrailerViewClickListener(new RJTrailersView.OnTrailerViewClickListener() {
            @Override
            public void onTrailerPlayAgainClick() {
                rePlay();
                mControlView.setControlBarCanShow(false);
                mControlView.setTitleBarCanShow(false);
                mTrailersView.hideAll();
            }

            @Override
            public void onOpenVipClick() {
                // In Full, the control view's back action runs first, and the listener is then
                // notified.
                if (mCurrentScreenMode == AliyunScreenMode.Full){
                    mControlView.onBackClick();
                }
                if (onOpenNewClicklistener != null){
                    onOpenNewClicklistener.onOpenNewClick();
                }
            }

            @Override
            public void onBackClick() {
                // Back is passed to the control view only when an open-new listener is registered.
                if (onOpenNewClicklistener != null){
                    mControlView.onBackClick();
                }
            }
        });
    }

    /**
     * Walks only direct children that exist at call time and implement ITheme.
     */
    public void setTheme(AliyunVodPlayerView.Theme theme) {
        for (int i = 0, size = getChildCount(); i < size; i++) {
            View view = getChildAt(i);
            if (view instanceof ITheme) {
                ((ITheme) view).setTheme(theme);
            }
        }
    }

    /**
     * When true, completion calls rePlay instead of showing the trailers end screen.
     */
    private boolean isAutoPlay = false;

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    /**
     * Shows the back button, switches to Full and reports fromUser to the orientation listener.
     * The reverse variant below differs only in the flag it passes to changeScreenMode.
     */
    public void changedToLandForwardScape(boolean fromUser) {
        mControlView.showBackButton();
        changeScreenMode(AliyunScreenMode.Full, false);
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(fromUser, mCurrentScreenMode);
        }
    }

    public void changedToLandReverseScape(boolean fromUser) {
        mControlView.showBackButton();
        changeScreenMode(AliyunScreenMode.Full, true);
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(fromUser, mCurrentScreenMode);
        }
    }

    @Override
    public void changedToPortrait(boolean fromUser) {
        mControlView.hideBackButton();
        LogUtils.d("video player controller : current screen Mode :" + mCurrentScreenMode);
        changeScreenMode(AliyunScreenMode.Small, fromUser);
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(fromUser, mCurrentScreenMode);
        }
    }

    @Override
    public void updateMute(boolean isMute) {
        if (null != mControlView){
            mControlView.updateVoiceStatus(isMute);
        }
    }

    /**
     * Updates the mode, then resyncs the control view (which it also hides), the full-screen
     * button, the gesture dialogs and the trailers layout. For an Activity context it also resizes
     * the player, so mVideoPlayer must already be set.
     */
    public void changeScreenMode(AliyunScreenMode screenMode, boolean nav) {
        if (screenMode != mCurrentScreenMode) {
            mCurrentScreenMode = screenMode;
        }
        if (mControlView != null) {
            mControlView.setScreenModeStatus(screenMode);
            mControlView.hide(ViewAction.HideType.Normal);
        }
        if (mFullScreenView != null) {
            if (screenMode == AliyunScreenMode.Small) {
                mFullScreenView.show();
            } else {
                mFullScreenView.hide();
            }
        }
        if (mGestureDialogManager != null){
            mGestureDialogManager.setCurrentScreenMode(screenMode);
        }
        if (mTrailersView != null){
            mTrailersView.changeSmallScreenLayout();
        }
        Context context = getContext();
        if (context instanceof Activity) {
            if (screenMode == AliyunScreenMode.Full) {
                mVideoPlayer.ScreenFull();
            } else if (screenMode == AliyunScreenMode.Small) {
                mVideoPlayer.ScreenSmall();
            }
        }
    }

    public interface OnOrientationChangeListener {
        void orientationChange(boolean fromUser, AliyunScreenMode currentMode);
    }

    public void setOrientationChangeListener(OnOrientationChangeListener orientationChangeListener) {
        this.orientationChangeListener = orientationChangeListener;
    }

    /**
     * Each overlay fills the controller, and later additions draw over earlier ones.
     */
    private void addSubView(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(view, layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getLock in this class always returns false, so touches always reach the base handling.
        return getLock()?false:super.onTouchEvent(event);
    }

    /**
     * Handles the integer states reported by the player. Codes 4 and 5 share one handler, and
     * codes outside 1–7 are ignored. Code 3 differs from code 2 in that it leaves the trailers
     * view and the full-screen button alone.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case 1:
                mTrailersView.hideAll();
                break;
            case 2:
                stateStarted();
                break;
            case 3:
                mTipsView.hideAll();
                if (mControlView != null){
                    mControlView.setControlBarCanShow(true);
                    mControlView.setTitleBarCanShow(true);
                    mControlView.setPlayState(RJControlView.PlayState.Playing);
                }
                break;
            case 4:
            case 5:
                statePausedOrStopped();
                break;
            case 6:
                stateCompleted();
                break;
            case 7:
                stateError();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // In Full, the navigation and status bars are hidden again on resume. The check uses
        // mContext, the same context used for brightness.
        if (mCurrentScreenMode == AliyunScreenMode.Full && mContext instanceof Activity){
            BarUtils.setNavBarVisibility((Activity) mContext,false);
            BarUtils.setStatusBarVisibility((Activity) mContext,false);
        }
    }

    @Override
    public void onBackClick() {
        if (mControlView != null) {
            mControlView.onBackClick();
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean getLock() {
        return false;
    }

    /**
     * Keeps the bars available but shows the not-playing icon.
     */
    private void statePausedOrStopped() {
        if (mControlView != null){
            mControlView.setControlBarCanShow(true);
            mControlView.setTitleBarCanShow(true);
            mControlView.setPlayState(RJControlView.PlayState.NotPlaying);
        }
    }

    /**
     * Clears the tips and trailers, enables the bars with the playing icon, and shows the
     * full-screen button only in Small.
     */
    private void stateStarted() {
        mTipsView.hideAll();
        mTrailersView.hideAll();
        if (mControlView != null){
            mControlView.setControlBarCanShow(true);
            mControlView.setTitleBarCanShow(true);
            mControlView.setPlayState(RJControlView.PlayState.Playing);
        }
        if (mFullScreenView != null) {
            if (mCurrentScreenMode == AliyunScreenMode.Small) {
                mFullScreenView.show();
            } else {
                mFullScreenView.hide();
            }
        }
    }

    /**
     * Without auto-play, the trailers view is laid out for the current mode, called with false,
     * and the full-screen button is hidden.
     */
    private void stateCompleted() {
        if (isAutoPlay) {
            rePlay();
        } else {
            if (mTrailersView != null) {
                if (mCurrentScreenMode == AliyunScreenMode.Small) {
                    mTrailersView.changeSmallScreenLayout();
                } else {
                    mTrailersView.changeFullScreenLayout();
                }
                mTrailersView.trailerPlayTipsIsShow(false);
            }
            if (mFullScreenView != null) {
                mFullScreenView.hide();
            }
        }
    }

    private void stateError() {
    }

    /**
     * Returns the overlays to their pre-play look: cover shown, bars disallowed, trailers hidden.
     * stop() then releases the player, and the position fields and seek flag are cleared first.
     */
    @Override
    public void reset() {
        mVideoBufferedPosition = 0;
        mCurrentPosition = 0;
        inSeek = false;
        mCoverPictureView.setVisibility(VISIBLE);
        mControlView.setControlBarCanShow(false);
        mControlView.setTitleBarCanShow(false);

        mTrailersView.hideAll();
        stop();
    }

    /**
     * Resets the control view, shows loading, and restarts the player through start(). The control
     * view is then used without a null check, so it must exist, which the constructor guarantees.
     */
    public void rePlay(){
        if (mControlView != null) {
            mControlView.reset();
        }
        if (mVideoPlayer != null) {
            if (mTipsView != null) {
                mTipsView.showNetLoadingTipView();
            }
            start();
        }

        mControlView.setOtherEnable(true);
    }

    /**
     * The thumb position is captured first and written back after the control view reset. The
     * player is then restarted and seeked to it; for example, a failure at 42000 restarts and
     * seeks to 42000.
     */
    public void reTry(){
        int lastPos = mControlView.getVideoPosition();
        if (mTipsView != null) {
            mTipsView.hideAll();
        }
        if (mControlView != null) {
            mControlView.reset();
            mControlView.setVideoPosition(lastPos);

        }

        if (mVideoPlayer != null){
            if (mTipsView != null) {
                mTipsView.showNetLoadingTipView();
            }
            mVideoPlayer.restart();
            mVideoPlayer.seekTo(lastPos);
        }
    }

    /**
     * On 4G, if the 4G tip has not been recorded as shown, the net-change tip appears and playback
     * is left alone. Otherwise a toast warns about 4G, and the same idle, playing or paused toggle
     * as onContinuePlay runs.
     */
    @Override
    public void startPlay() {
        if (NetWatchdog.is4GConnected(mContext) && !NetWatchdog.getIsShowVod4GTips()) {
            mTipsView.showNetChangeNoBackTipView();
        } else {
            if (NetWatchdog.is4GConnected(mContext)) {
                ToastUtils.showShort(R.string.alivc_operator_play);
            }
            if (mVideoPlayer.isIdle()) {
                mTipsView.showNetLoadingTipView();
                mVideoPlayer.start();
            } else if (mVideoPlayer.isPlaying()) {
                mVideoPlayer.pause();
            } else if (mVideoPlayer.isPaused()) {
                mTipsView.showNetLoadingTipView();
                mVideoPlayer.restart();
            }
        }
    }

    /**
     * Stores the length used by swipe seeking. It then sets the multi-segment seek bar to span 0
     * to duration and hides the native seek bar. mediaInfo must not be null.
     */
    @Override
    public void setMediaInfo(MediaInfo mediaInfo) {
        duration = mediaInfo.getDuration();
        mControlView.setMediaInfo(mediaInfo,"FD");

        //初始化片头花絮片尾进度条
        mControlView.setMutiSeekBarInfo(0, mediaInfo.getDuration(),
            MutiSeekBarView.AdvPosition.START_END);
        //播放开始，隐藏原系统的SeekBar
        mControlView.hideNativeSeekBar();
    }

    @Override
    public void sourceVideoPlayerInfo(InfoBean infoBean) {
        // Three info codes are handled and all others are ignored: auto-play start sets the
        // playing icon, buffered position moves the buffer bar, and current position updates
        // progress.
        if (infoBean.getCode() == InfoCode.AutoPlayStart) {
            if (mControlView != null){
                mControlView.setPlayState(RJControlView.PlayState.Playing);
            }
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            mVideoBufferedPosition = infoBean.getExtraValue();
            // Narrowed to int for the control view. This branch skips the null check that the
            // other two make.
            mControlView.setVideoBufferPosition((int) mVideoBufferedPosition);

        } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
            mCurrentPosition = infoBean.getExtraValue();
            if (mControlView != null) {
                mControlView.setOtherEnable(true);
            }
            // mCurrentPosition is recorded on every event, but the bar moves only while playing
            // and not seeking, with the same value passed as both arguments.
            if (mControlView != null && !inSeek && mVideoPlayer.isPlaying()) {
                mControlView.setAdvVideoPosition((int)mCurrentPosition,(int)mCurrentPosition);
            }
        }
    }

    @Override
    public void setImage(String imageUrl) {
        mCoverPictureView.setPictureUrl(imageUrl);
    }

    @Override
    public AliyunScreenMode getCurrentScreenMode() {
        return mCurrentScreenMode;
    }

    /**
     * Uses restart rather than start on the player, and does nothing before a player is attached.
     */
    public void start() {
        if (mVideoPlayer == null){
            return;
        }
        mVideoPlayer.restart();
    }

    /**
     * Pauses only while playing, so calls in other states do nothing. mVideoPlayer must be set.
     */
    public void pause() {
        if (mVideoPlayer.isPlaying()) {
            mVideoPlayer.pause();
        }
    }

    /**
     * Releases the player rather than pausing it, so playback needs a full start afterwards.
     */
    private void stop() {
        if (mVideoPlayer != null) {
            mVideoPlayer.releasePlayer();
        }
    }

    private void hideGestureAndControlViews() {
        if (mControlView != null) {
            mControlView.hide(ViewAction.HideType.Normal);
        }
    }

    public void hideScreenModeBtn(){
        mControlView.hideScreenModeBtn();
    }

    /**
     * Notified by the open-VIP actions of both the control view and the trailers view. It also
     * decides whether the trailers back action does anything.
     */
    public interface OnOpenNewClicklistener{
        void onOpenNewClick();
    }
    public OnOpenNewClicklistener onOpenNewClicklistener;
    public void setOnOpenNewClicklistener(OnOpenNewClicklistener onOpenNewClicklistener) {
        this.onOpenNewClicklistener = onOpenNewClicklistener;
    }

    /**
     * Told when the cover picture's play action fires.
     */
    private CoverPictureView.OnPlayListener mOnPlayListener;

    public void setOnPlayListener(CoverPictureView.OnPlayListener onPlayListener){
        this.mOnPlayListener = onPlayListener;
    }

    /**
     * Receives the orientation saved just before entering Full, but only on the auto-rotate-on
     * path.
     */
    public interface OnScreenModeClickListener {
        void fullScreenModeClick(int screenMode);
    }


    public OnScreenModeClickListener onScreenModeClickListener;

    public void setFullScreenModeClick(OnScreenModeClickListener onScreenModeClickListener) {
        this.onScreenModeClickListener = onScreenModeClickListener;
    }
}
