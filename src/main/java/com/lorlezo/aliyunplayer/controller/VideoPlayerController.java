/*
 * Lays a video overlay over a shared player: gesture, speed, control, tips, trailer, cover and
 * long-press views are stacked on top of it. Their clicks and gestures become calls on
 * mVideoPlayer. Numeric play states and player info events come back as view updates. Shared
 * fields tie these paths together: mCurrentScreenMode gates gestures and buttons, mFreeDuration
 * and duration drive trial handling and drag seeking, and inSeek plus the pending gesture position
 * keep the seek bar steady during a seek. setMediaInfo should run before drag seeking and trial
 * checks, because duration stays 0 until it does.
 */
package com.lorlezo.aliyunplayer.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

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
import com.lorlezo.aliyunplayer.view.control.ControlView;
import com.lorlezo.aliyunplayer.view.function.CoverPictureView;
import com.lorlezo.aliyunplayer.view.function.MutiSeekBarView;
import com.lorlezo.aliyunplayer.view.gesture.GestureDialogManager;
import com.lorlezo.aliyunplayer.view.gesture.GestureView;
import com.lorlezo.aliyunplayer.view.interfaces.ViewAction;
import com.lorlezo.aliyunplayer.view.speed.LongPressSpeedView;
import com.lorlezo.aliyunplayer.view.speed.SpeedView;
import com.lorlezo.aliyunplayer.view.tipsview.TipsView;
import com.lorlezo.aliyunplayer.view.tipsview.TrailersView;
import com.lorlezo.aliyunplayer.widget.AliyunVodPlayerView;

/**
 * Overlay controller that owns all sub views and forwards their events to the player supplied
 * through setVideoPlayer.
 */
public class VideoPlayerController extends BaseVideoPlayerController implements View.OnClickListener {

    private GestureView mGestureView;
    public ControlView mControlView;
    private SpeedView mSpeedView;
    private TipsView mTipsView;
    private TrailersView mTrailersView;
    private LongPressSpeedView mLongPressSpeedView;
    /**
     * Trial limit, where 0 or less means no trial. sourceVideoPlayerInfo multiplies it by
     * duration, so it acts as a fraction of the video. While it is positive, long-press speed-up
     * and horizontal drag seeking are both turned off.
     */
    private double mFreeDuration = 0;
    /**
     * Video length in milliseconds, used for drag seeking and trial checks. It stays 0 until
     * setMediaInfo runs, which makes drag offsets 0 and skips every trial check.
     */
    private int duration = 0;

    private GestureDialogManager mGestureDialogManager;
    private boolean isLongPress = false;
    private boolean mIsLock = false;
    /**
     * Set only by lockScreen. While true, changedToPortrait returns at once and changeScreenMode
     * forces Full, so the view cannot leave full screen.
     */
    private boolean mIsFullScreenLocked = false;
    private CoverPictureView mCoverPictureView;
    /**
     * Written only by changeScreenMode. Brightness, volume and seek gestures act only when it is
     * Full, and the back and screen-mode buttons branch on it.
     */
    public AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;
    private long mVideoBufferedPosition = 0;
    private long mCurrentPosition = 0;
    /**
     * Position in milliseconds picked by the last horizontal drag, where 0 means no seek is
     * pending. onGestureEnd performs the seek and resets it to 0.
     */
    private int mGestureSeekToCurrentPlayerPosition;
    /**
     * Brightness as a percent. A value of 0 or below makes the next left-side drag read the
     * current brightness before the dialog opens.
     */
    private int mScreenBrightness;
    /**
     * True while the user drags the seek bar or makes a horizontal gesture. CurrentPosition events
     * then stop moving the bar, so it does not jump back under the finger.
     */
    private boolean inSeek = false;
    private Context mContext;
    /**
     * Requested orientation saved when switching to full screen. The screen-mode and back handlers
     * read it to decide which orientation to request on the way out.
     */
    private int currentScreenMode;
    private OnOrientationChangeListener orientationChangeListener;
    public OnOpenNewClicklistener onOpenNewClicklistener;
    public OnScreenModeClickListener onScreenModeClickListener;
    /**
     * Length passed through setLength(long), narrowed to int. In trial mode setMediaInfo can
     * prefer it over the media's own duration.
     */
    private int totalTime = 0;
    private CoverPictureView.OnPlayListener mOnPlayListener;
    /**
     * When true, stateCompleted replays the video instead of stopping it.
     */
    private boolean isAutoPlay = false;

    public VideoPlayerController(Context context) {
        super(context);
        mContext = context;
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Views are added in call order, so each later one lies above the earlier ones. setTheme only
     * reaches children that already exist, which leaves out the cover picture and long-press views
     * added after it. The gesture dialog manager comes last and stays null without an Activity
     * context. In that case the brightness, volume and seek gestures show no dialog and make no
     * change.
     */
    private void init() {
        initGestureView();
        initSpeedView();
        initControlView();
        initTipsView();
        initTrailersView();
        setTheme(AliyunVodPlayerView.Theme.Blue);
        hideGestureAndControlViews();
        initCoverPictureView();
        initLongPressSpeedView();
        initGestureDialogManager();
    }

    private void initCoverPictureView() {
        mCoverPictureView = new CoverPictureView(getContext());
        addSubView(mCoverPictureView);
        // When the cover is tapped, the loading tip replaces the cover before the outside listener
        // is told, so the user sees progress while the player starts.
        mCoverPictureView.setOnAdvPictureListener(new CoverPictureView.OnPlayListener() {
            @Override
            public void startPlay() {
                mTipsView.showNetLoadingTipView();
                mCoverPictureView.setVisibility(View.GONE);
                if (mOnPlayListener != null) {
                    mOnPlayListener.startPlay();
                }
            }
        });
    }

    /**
     * Same visual switch as the cover's play callback, but the outside play listener is not
     * called.
     */
    public void showLoadingTipView() {
        mTipsView.showNetLoadingTipView();
        mCoverPictureView.setVisibility(View.GONE);
    }

    private void initSpeedView() {
        mSpeedView = new SpeedView(getContext());
        addSubView(mSpeedView);
        mSpeedView.setOnSpeedClickListener(new SpeedView.OnSpeedClickListener() {

            @Override
            public void onHide() {

            }

            @Override
            public void onSpeedClick(SpeedView.SpeedValue speedValue) {
                // The chosen value is converted to a number for the player. It is then recorded in
                // the speed view and shown as the button text. onGestureEnd and stateCompleted
                // read the speed view's current speed when leaving the long-press speed.
                if (mVideoPlayer != null) {
                    mVideoPlayer.setSpeed(mSpeedView.getCurrentSpeed(speedValue));
                }
                mSpeedView.setSpeed(speedValue);
                mControlView.setSpeedText(speedValue);
            }
        });
    }

    private void initLongPressSpeedView() {
        mLongPressSpeedView = new LongPressSpeedView(getContext());
        addSubView(mLongPressSpeedView);
    }

    /**
     * The dialog manager is built from an Activity. Any other context leaves the field null, and
     * every caller checks for that.
     */
    private void initGestureDialogManager() {
        Context context = getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            mGestureDialogManager = new GestureDialogManager(activity);
        }
    }

    private void initControlView() {
        mControlView = new ControlView(getContext());
        addSubView(mControlView);
        // Both bars start disallowed. onPlayStateChanged allows them once a play state arrives,
        // and reset and the trailer paths disallow them again.
        mControlView.setControlBarCanShow(false);
        mControlView.setTitleBarCanShow(false);
        mControlView.setIsQuestionPlay(true);
        mControlView.hideBackButton();
        mControlView.setOnPlayStateClickListener(new ControlView.OnPlayStateClickListener() {
            @Override
            public void onPlayStateClick() {
                // Toggle: a playing player pauses, and a paused or prepared one resumes through
                // start(). In any other state the click has no effect.
                if (mVideoPlayer.isPlaying()) {
                    pause();
                } else if (mVideoPlayer.isPaused() ||
                        mVideoPlayer.isPrepared()) {
                    start();
                }
            }
        });
        mControlView.setOnSeekListener(new ControlView.OnSeekListener() {
            @Override
            public void onProgressChanged(int progress) {

            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onSeekStart(int progress) {
                inSeek = true;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onSeekEnd(int progress) {
                // The bar jumps to the dropped position first. On a completed player no seek is
                // issued, so the bar shows the spot but playback does not move. inSeek is cleared
                // on both paths, so position events update the bar again.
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
        mControlView.setOnScreenLockClickListener(new ControlView.OnScreenLockClickListener() {
            @Override
            public void onClick() {
                lockScreen(!mIsFullScreenLocked);
            }
        });

        mControlView.setOnScreenModeClickListener(new ControlView.OnScreenModeClickListener() {
            @Override
            public void onClick() {
                // Reads the system auto-rotate setting, and a missing setting counts as 1, the
                // auto-rotate branch. Both branches save the requested orientation when leaving
                // Small and request it again when leaving full screen. Each
                // setRequestedOrientation call is skipped when that value is already requested.
                int accelerometerMode = 0;
                try {
                    accelerometerMode = Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    accelerometerMode = 1;
                }
                if (accelerometerMode == 1) {
                    //竖屏状态
                    if (mCurrentScreenMode == AliyunScreenMode.Small) {
                        // Saves the orientation the Activity asked for before any change, and the
                        // outside listener receives that same value. A saved reverse landscape
                        // leads to reverse landscape, and any other saved value leads to normal
                        // landscape.
                        currentScreenMode = ((Activity) getContext()).getRequestedOrientation();
                        if (onScreenModeClickListener != null) {
                            onScreenModeClickListener.fullScreenModeClick(currentScreenMode);
                        }
                        if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            //当前竖屏,正在向左旋转,即现在的竖屏是左边向下旋转90后得到
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            }
                            // This path passes fromUser false while the normal-landscape path
                            // passes true. Orientation listeners receive that flag unchanged.
                            changedToLandReverseScape(false);
                        } else {
                            //当前竖屏,正在向右旋转,即现在的竖屏是右边向下旋转90后得到
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }
                            changedToLandForwardScape(true);
                        }
                    } else {
                        // Leaving full screen with auto-rotate on: a saved landscape value is
                        // requested again, and any other saved value requests portrait.
                        // changedToPortrait then switches the mode, unless the screen is locked.
                        // Only the reverse-landscape exit reports fromUser true.
                        if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            //当前竖屏,正在向左旋转,即现在的竖屏是左边向下旋转90后得到
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            }
                            changedToPortrait(true);
                        } else {
                            if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                //当前竖屏,正在向右旋转,即现在的竖屏是右边向下旋转90后得到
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
                    }
                } else {
                    //竖屏状态
                    if (mCurrentScreenMode == AliyunScreenMode.Small) {
                        // With auto-rotate off the orientation is still saved, but the outside
                        // listener is not called. Full screen always uses normal landscape here.
                        currentScreenMode = ((Activity) getContext()).getRequestedOrientation();
                        if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                        changedToLandForwardScape(true);
                    } else {
                        // Same restore as in the auto-rotate branch, except that portrait is
                        // requested without first checking the current value.
                        if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            //当前竖屏,正在向左旋转,即现在的竖屏是左边向下旋转90后得到
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            }
                        } else {
                            if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                //当前竖屏,正在向右旋转,即现在的竖屏是右边向下旋转90后得到
                                if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                }
                            } else {
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            }
                        }
                        changedToPortrait(false);
                    }
                }
            }
        });
        mControlView.setOnBackClickListener(new ControlView.OnBackClickListener() {
            @Override
            public void onClick() {
                int accelerometerMode = 0;
                try {
                    accelerometerMode = Settings.System.getInt(mContext.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                    accelerometerMode = 1;
                }
                // Back in full screen requests the saved orientation again and returns to portrait
                // with fromUser true. Back in small mode finishes the host Activity when there is
                // one. The auto-rotate value is read, but both branches run the same steps.
                if (accelerometerMode == 1) {
                    if (mCurrentScreenMode == AliyunScreenMode.Full) {
                        if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            //当前竖屏,正在向左旋转,即现在的竖屏是左边向下旋转90后得到
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            }
                        } else {
                            if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                //当前竖屏,正在向右旋转,即现在的竖屏是右边向下旋转90后得到
                                if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                }
                            } else {
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            }
                        }
                        changedToPortrait(true);
                    } else if (mCurrentScreenMode == AliyunScreenMode.Small) {
                        // 小屏的返回事件
                        Context context = getContext();
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            activity.finish();
                        }
                    }
                } else {
                    if (mCurrentScreenMode == AliyunScreenMode.Full) {
                        if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            //当前竖屏,正在向左旋转,即现在的竖屏是左边向下旋转90后得到
                            if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            }
                        } else {
                            if (currentScreenMode == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                //当前竖屏,正在向右旋转,即现在的竖屏是右边向下旋转90后得到
                                if (((Activity) getContext()).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                }
                            } else {
                                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            }
                        }
                        changedToPortrait(true);
                    } else if (mCurrentScreenMode == AliyunScreenMode.Small) {
                        // 小屏的返回事件
                        Context context = getContext();
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            activity.finish();
                        }
                    }
                }

            }
        });
        mControlView.setOnScreenShotClickListener(new ControlView.OnScreenShotClickListener() {
            @Override
            public void onScreenShotClick() {
                snapShot();
            }
        });
        mControlView.setOnSpeedClickListener(new ControlView.OnSpeedClickListener() {
            @Override
            public void onSpeedClick() {
                // The speed panel is shown laid out for the current screen mode.
                mSpeedView.show(mCurrentScreenMode);
            }
        });
        mControlView.setOnTrailerViewClickListener(new ControlView.OnTrailerViewClickListener() {
            @Override
            public void onOpenVipClick() {
                // The control view's trailer button is forwarded to the same outside listener as
                // the trailer view's button.
                if (onOpenNewClicklistener != null) {
                    onOpenNewClicklistener.onOpenNewClick();
                }
            }
        });
        mControlView.setOnVodVoiceClickListener(new ControlView.OnVodVoiceClickListener() {
            @Override
            public void onVoiceClick(boolean checked) {
                // The mute icon is updated only when a player exists. Without one the click
                // changes neither the player nor the icon.
                if (mVideoPlayer != null) {
                    mVideoPlayer.setMute(checked);
                    mControlView.updateVoiceStatus(checked);
                }
            }
        });
    }

    /**
     * Stores the lock flag and passes it to the control and gesture views. The flag gates
     * changedToPortrait and changeScreenMode. getLock reads the separate mIsLock field instead.
     */
    public void lockScreen(boolean lock) {
        mIsFullScreenLocked = lock;
        if (mControlView != null) {
            mControlView.setScreenLockStatus(lock);
        }

        if (mGestureView != null) {
            mGestureView.setScreenLockStatus(mIsFullScreenLocked);
        }
    }

    /**
     * Does nothing when there is no player; what happens to the image is left to the player.
     */
    public void snapShot() {
        if (mVideoPlayer != null) {
            mVideoPlayer.snapshot();
        }
    }

    // 初始化手势模块
    private void initGestureView() {
        mGestureView = new GestureView(getContext());
        addSubView(mGestureView);
        mGestureView.setOnGestureListener(new GestureView.GestureListener() {

            /**
             * {@inheritDoc}
             */
            @Override
            public void onLeftVerticalDistance(float startY, float endY) {
                // The drag distance becomes a percent of the view height: a 200 px drag on an 800
                // px view gives 25. The dialog opens at the cached brightness and turns the offset
                // into the new level. That level is cached and applied to the window.
                if (mCurrentScreenMode == AliyunScreenMode.Full) {
                    float dragRatio = (endY - startY) * 100 / getHeight();
                    int gestureDialogBrightness = (int) dragRatio;
                    if (mGestureDialogManager != null) {
                        // Refreshes a cached value of 0 or below through getCurrentBrightness
                        // before the dialog opens.
                        if (mScreenBrightness <= 0) {
                            mScreenBrightness = getCurrentBrightness(mScreenBrightness);
                        }
                        mGestureDialogManager.showBrightnessDialog(VideoPlayerController.this, mScreenBrightness);
                        int targetBrightness = mGestureDialogManager.updateBrightnessDialog(gestureDialogBrightness);
                        mScreenBrightness = targetBrightness;
                        setWindowBrightness(targetBrightness);
                    }
                }
            }

            @Override
            public void onDoubleTap() {
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onLongPressed() {
                // Speed-up works only without a trial and only while playing. It sets 3x and marks
                // isLongPress, so the end of the gesture knows to restore the chosen speed.
                if (mVideoPlayer != null && mFreeDuration <= 0) {
                    if (mVideoPlayer.isPlaying()&&mLongPressSpeedView != null) {
                        mLongPressSpeedView.show(mCurrentScreenMode);
                        isLongPress = true;
                        mVideoPlayer.setSpeed(3.0f);
                    }
                }
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onGestureEnd() {
                // Runs when each gesture ends. It undoes the long-press speed, performs the seek
                // picked by a horizontal drag, and closes all three dialogs. The seek waits until
                // now, so during the drag the bar and dialog only preview positions.
                if (mVideoPlayer != null && mSpeedView != null && mLongPressSpeedView != null) {
                    if (isLongPress) {
                        isLongPress = false;
                        mLongPressSpeedView.hide();
                        mVideoPlayer.setSpeed(mSpeedView.getCurrentSpeed());
                    }
                }
                if (mVideoPlayer != null) {
                    // Zero means no pending seek. This is why a drag to the very start is stored
                    // as 1 rather than 0.
                    if (mGestureSeekToCurrentPlayerPosition > 0) {
                        mVideoPlayer.seekTo(mGestureSeekToCurrentPlayerPosition);
                        mGestureSeekToCurrentPlayerPosition = 0;
                        inSeek = false;
                    }
                }
                if (mGestureDialogManager != null) {
                    mGestureDialogManager.dismissBrightnessDialog();
                    mGestureDialogManager.dismissVolumeDialog();
                    mGestureDialogManager.dismissSeekDialog();
                }
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onSingleTap() {
                if (mControlView != null) {
                    // A tap shows the control view when it is hidden and hides it otherwise.
                    if (mControlView.getVisibility() != VISIBLE) {
                        mControlView.show();
                    } else {
                        mControlView.hide(ViewAction.HideType.Normal);
                    }
                }
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onRightVerticalDistance(float startY, float endY) {
                // Volume is worked in percent of the music stream's maximum. With a maximum of 15
                // and a current volume of 6 the dialog opens at 40. If it returns 60, the stream
                // is set to (int)(0.6 × 15) = 9. Flags 0 ask the system to show none of its own
                // volume UI.
                if (mCurrentScreenMode == AliyunScreenMode.Full) {
                    AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    int maxStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    float currentStreamMusic = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    float currentStreamMusicRatio = currentStreamMusic / maxStreamVolume;
                    float dragRatio = (endY - startY) * 100 / getHeight();
                    //首先关闭自身消音按钮
                    if (mControlView!=null){
                        // Clears the overlay's own mute state before the system volume changes, so
                        // the icon does not stay muted.
                        mControlView.closeVoiceMute();
                    }
                    if (mGestureDialogManager != null) {
                        mGestureDialogManager.showVolumeDialog(VideoPlayerController.this, currentStreamMusicRatio * 100);
                        float targetVolume = mGestureDialogManager.updateVolumeDialog((int) dragRatio);
                        float volumeRatio = targetVolume / 100f;
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (volumeRatio * maxStreamVolume), 0);
                    }
                }
            }

            @Override
            public void onHorizontalDistance(float startX, float endX) {
                // 只在全屏且没有试看时间时支持拖动进度
                if (mCurrentScreenMode == AliyunScreenMode.Full) {
                    // Any trial turns drag seeking off.
                    if (mFreeDuration > 0) {
                        return;
                    }
                    long progress = mCurrentPosition;
                    int targetPosition = 0;
                    long gestureDialogProgress = 0;
                    // The offset scales drag width to duration: a 200 px drag on a 1000 px view of
                    // a 600000 ms video gives 120000 ms. The long cast applies to the pixel
                    // difference only, which drops fractional pixels. Outside the prepared, paused
                    // and playing states the offset and target stay 0.
                    if (mVideoPlayer != null && (mVideoPlayer.isPrepared() || mVideoPlayer.isPaused() || mVideoPlayer.isPlaying())) {
                        gestureDialogProgress = (long) (endX - startX) * duration / getWidth();
                        targetPosition = getTargetPosition(duration, progress, gestureDialogProgress);
                    }
                    if (mGestureDialogManager != null) {
                        mGestureDialogManager.showSeekDialog(VideoPlayerController.this, targetPosition, duration, progress, gestureDialogProgress);
                        mGestureDialogManager.updateSeekDialog(duration, progress, gestureDialogProgress);
                        // Turns a target of 0 into 1, because onGestureEnd seeks only for values
                        // above 0. A drag to the start therefore still seeks.
                        if (targetPosition <= 0) {
                            targetPosition = 1;
                        }
                        mGestureSeekToCurrentPlayerPosition = targetPosition;
                    }
                    if (mControlView != null) {
                        // Marks a seek in progress, so CurrentPosition events do not overwrite the
                        // previewed position on the bar.
                        inSeek = true;
                        mControlView.setVideoPosition(targetPosition);
                    }
                }
            }
        });
    }

    /**
     * Scales the drag offset down for longer videos, then clamps it. duration / 1000 / 60 gives
     * whole minutes. An hour or more divides the offset by 10; when the hour is 0, the minutes
     * pick a divisor of 5 above 30, 3 above 10, and 2 above 3, with no change otherwise. Example:
     * 600000 ms is 10 minutes, so an offset of 120000 becomes 60000, and from 30000 the target is
     * 90000.
     */
    public int getTargetPosition(long duration, long currentPosition, long gestureDialogProgress) {
        long durationSeconds = duration / 1000 / 60;
        int hour = (int) (durationSeconds / 60);
        int minute = (int) (durationSeconds % 60);
        if (hour >= 1) {
            gestureDialogProgress = gestureDialogProgress / 10;
        } else {
            if (minute > 30) {
                gestureDialogProgress = gestureDialogProgress / 5;
            } else if (minute > 10) {
                gestureDialogProgress = gestureDialogProgress / 3;
            } else if (minute > 3) {
                gestureDialogProgress = gestureDialogProgress / 2;
            }
        }
        long targetPosition = currentPosition + gestureDialogProgress;
        // Keeps the result inside 0 to duration, so a leftward drag near the start gives 0 and a
        // rightward drag near the end gives duration.
        if (targetPosition < 0) {
            targetPosition = 0;
        }
        if (targetPosition > duration) {
            targetPosition = duration;
        }

        return (int) targetPosition;
    }

    /**
     * 设置窗口亮度（只有全屏的时候才可以调节亮度）
     *
     * @param windowBrightness 亮度
     */
    private void setWindowBrightness(int windowBrightness) {
        // Changes only this Activity's window; without an Activity context nothing changes. A
        // percent of 30 becomes 0.3 in screenBrightness.
        Context context = mContext;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            //传入的是百分比,如传入30表示30%的亮度
            lp.screenBrightness = windowBrightness / 100f;
            window.setAttributes(lp);
        }
    }


    // 初始化提示模块
    private void initTipsView() {
        mTipsView = new TipsView(getContext());
        mTipsView.setOnTipClickListener(new TipsView.OnTipClickListener() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void onContinuePlay() {
                // Hides every tip, then toggles by player state. An idle player starts with a
                // loading tip, a playing one pauses, and a paused one restarts with a loading tip.
                mTipsView.hideAll();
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

            /**
             * {@inheritDoc}
             */
            @Override
            public void onStopPlay() {
                // Releases the player through stop(), then closes the host Activity if there is
                // one.
                mTipsView.hideAll();
                stop();
                Context context = getContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.finish();
                }
            }

            @Override
            public void onRetryPlay() {
                reTry();
            }

            @Override
            public void onRefreshSts() {

            }

            @Override
            public void onReplay() {
                rePlay();
            }
        });
        // The listener is set before the view is added, so it is in place before the view is added
        // to this layout.
        addSubView(mTipsView);
    }

    private void initTrailersView() {
        mTrailersView = new TrailersView(getContext());
        addSubView(mTrailersView);
        mTrailersView.hideAll();
        mTrailersView.setOnTrailerViewClickListener(new TrailersView.OnTrailerViewClickListener() {
            /**
             * 播放结束之后,点击从头再播放
             */
            @Override
            public void onTrailerPlayAgainClick() {
                // Replays from the start and disallows both bars until a play state allows them
                // again.
                rePlay();
                mControlView.setControlBarCanShow(false);
                mControlView.setTitleBarCanShow(false);
                mTrailersView.hideAll();
            }

            /**
             * 开通会员事件
             */
            @Override
            public void onOpenVipClick() {
                // In full screen the control view's back action runs first, and only then is the
                // outside listener called.
                if (mCurrentScreenMode == AliyunScreenMode.Full){
                    mControlView.onBackClick();
                }
                if (onOpenNewClicklistener != null) {
                    onOpenNewClicklistener.onOpenNewClick();
                }
            }

            @Override
            public void onBackClick() {
            }
        });
    }

    /**
     * 设置主题
     */
    public void setTheme(AliyunVodPlayerView.Theme theme) {
        // Only direct children that implement ITheme receive the theme. Views added after this
        // call keep whatever theme they had.
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (child instanceof ITheme) {
                ((ITheme) child).setTheme(theme);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
    }

    /**
     * Shows the back button, switches to Full and reports fromUser with the new mode to the
     * orientation listener.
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
        // A locked screen ignores the request entirely, and the orientation listener is not called
        // either.
        if (mIsFullScreenLocked) {
            return;
        }
        mControlView.hideBackButton();
        LogUtils.d("video player controller : current screen Mode :" + mCurrentScreenMode);
        changeScreenMode(AliyunScreenMode.Small, fromUser);
        if (orientationChangeListener != null) {
            orientationChangeListener.orientationChange(fromUser, mCurrentScreenMode);
        }
    }

    @Override
    public void updateMute(boolean mute) {
        if (mControlView != null) {
            mControlView.updateVoiceStatus(mute);
        }
    }

    /**
     * Pushes the target mode to the control, speed and dialog views and to the player. While
     * locked the target is always Full. mCurrentScreenMode is written only when the requested mode
     * differs from it. For example, when locked, in Full and asked for Small, it is written with
     * Full and so stays unchanged.
     */
    public void changeScreenMode(AliyunScreenMode screenMode, boolean fromUser) {
        AliyunScreenMode targetMode = screenMode;
        if (mIsFullScreenLocked) {
            targetMode = AliyunScreenMode.Full;
        }
        // 比较的是传入的模式,锁屏时仍以全屏生效
        if (screenMode != mCurrentScreenMode) {
            mCurrentScreenMode = targetMode;
        }
        if (mControlView != null) {
            mControlView.setScreenModeStatus(targetMode);
        }

        if (mSpeedView != null) {
            mSpeedView.setScreenMode(targetMode);
        }

        if (mGestureDialogManager != null) {
            mGestureDialogManager.setCurrentScreenMode(targetMode);
        }

        Context context = getContext();
        if (context instanceof Activity) {
            // The player is resized only with an Activity context. Going full also hides the speed
            // panel.
            if (targetMode == AliyunScreenMode.Full) {
                mVideoPlayer.ScreenFull();
                mSpeedView.hide();
            } else if (targetMode == AliyunScreenMode.Small) {
                mVideoPlayer.ScreenSmall();
            }
        }
    }

    public void setOrientationChangeListener(OnOrientationChangeListener orientationChangeListener) {
        this.orientationChangeListener = orientationChangeListener;
    }

    private void addSubView(View view) {
        // Every sub view fills the whole overlay, so they overlap and visibility decides which one
        // shows.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(view, params);
    }

    @Override
    public void setLength(long length) {
        // Narrowed to int; setMediaInfo compares it with the media duration in trial mode.
        totalTime = (int) length;
    }

    @Override
    public void setLength(String length) {

    }

    @Override
    public void setVideoPlayer(InterVideoPlayer mVideoPlayer) {
        super.setVideoPlayer(mVideoPlayer);
    }

    @Override
    public boolean getLock() {
        return mIsLock;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When getLock is true the event is left unhandled here, and the superclass handling is
        // skipped.
        if (getLock()) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Maps numeric play states to view updates. State 1 hides the trailer prompts. States 2
        // and 3 hide tips, allow the bars and show the playing icon, and 2 also hides the
        // trailers. States 4 and 5 allow the bars and show the not-playing icon. States 6 and 7 go
        // to stateCompleted and stateError, and any other value is ignored.
        switch (playState) {
            case 1:
                mTrailersView.hideAll();
                break;
            case 2:
                mTipsView.hideAll();
                mTrailersView.hideAll();
                if (mControlView != null) {
                    mControlView.setControlBarCanShow(true);
                    mControlView.setTitleBarCanShow(true);
                    mControlView.setPlayState(ControlView.PlayState.Playing);
                }
                break;
            case 3:
                mTipsView.hideAll();
                if (mControlView != null) {
                    mControlView.setControlBarCanShow(true);
                    mControlView.setTitleBarCanShow(true);
                    mControlView.setPlayState(ControlView.PlayState.Playing);
                }
                break;
            case 4:
            case 5:
                if (mControlView != null) {
                    mControlView.setControlBarCanShow(true);
                    mControlView.setTitleBarCanShow(true);
                    mControlView.setPlayState(ControlView.PlayState.NotPlaying);
                }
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
        // Full screen hides the navigation and status bars again on resume; small mode leaves them
        // unchanged.
        if (mCurrentScreenMode == AliyunScreenMode.Full) {
            if (mContext instanceof Activity) {
                BarUtils.setNavBarVisibility((Activity) mContext, false);
                BarUtils.setStatusBarVisibility((Activity) mContext, false);
            }
        }
    }

    /**
     * First leaves the long-press speed, so a replay starts at the speed picked in the speed view.
     * With auto play on it then replays. In a trial it stops and shows the trailer end tip with
     * both bars disallowed. Otherwise the player is stopped and released.
     */
    private void stateCompleted() {

        if (mVideoPlayer != null && mSpeedView != null && mLongPressSpeedView != null) {
            if (isLongPress) {
                isLongPress = false;
                mLongPressSpeedView.hide();
                mVideoPlayer.setSpeed(mSpeedView.getCurrentSpeed());
            }
        }
        if (isAutoPlay) {
            rePlay();
        } else {
            //有试看时间,说明这个是试看时间
            if (mFreeDuration > 0) {
                mVideoPlayer.stop();
                if (mTrailersView != null) {
                    //将试看播放完毕的暂停提示显示关闭,播放播放完成提示
                    mTrailersView.trailerPlayTipsIsShow(false);
                    mControlView.setControlBarCanShow(false);
                    mControlView.setTitleBarCanShow(false);
                }
            } else {
                mVideoPlayer.stop();
                mVideoPlayer.release();
            }
        }
    }



    private void stateError() {
    }

    @Override
    public void reset() {
        // Returns the views to how they look before play: positions and seek flag cleared, cover
        // shown, speed back to normal, bars disallowed and trailers hidden. stop() runs last and
        // releases the player.
        mVideoBufferedPosition = 0;
        mCurrentPosition = 0;
        inSeek = false;
        mCoverPictureView.setVisibility(View.VISIBLE);
        mSpeedView.setSpeed(SpeedView.SpeedValue.Normal);
        mControlView.setSpeedText(SpeedView.SpeedValue.Normal);
        mControlView.setControlBarCanShow(false);
        mControlView.setTitleBarCanShow(false);
        mTrailersView.hideAll();
        stop();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void startPlay() {
        // On 4G, when NetWatchdog reports that the 4G tip has not been shown, that tip appears and
        // nothing plays. Otherwise a 4G connection gets a short toast, and the player is toggled
        // by state as in onContinuePlay.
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

    @Override
    public void setMediaInfo(MediaInfo mediaInfo) {
        // In a trial, totalTime wins when it is at least the media length minus 1000. With
        // totalTime 300000 and a media length of 300500, 300000 ≥ 299500, so duration becomes
        // 300000 and the media info is set to match. Otherwise the media length is used.
        if (mFreeDuration > 0 && totalTime >= mediaInfo.getDuration() - 1000) {
            duration = totalTime;
            mediaInfo.setDuration(duration);
        } else {
            duration = mediaInfo.getDuration();
        }
        mControlView.setMediaInfo(mediaInfo, "FD");
        // The multi seek bar takes over from the native seek bar, and its range starts at 0.
        mControlView.setMutiSeekBarInfo(0L, mediaInfo.getDuration(), MutiSeekBarView.AdvPosition.ONLY_START);
        mControlView.hideNativeSeekBar();
        if (mFreeDuration > 0 && duration > 0) {
            // The trailer view starts at position 0; CurrentPosition events then keep it updated.
            mControlView.showTrailerView(mFreeDuration, 0L, duration);
        } else {
            mControlView.hideTrailerView();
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

    @Override
    public void sourceVideoPlayerInfo(InfoBean infoBean) {
        // Handles three info codes and ignores all others. Buffered and current positions are
        // cached and then pushed to the bar.
        if (infoBean.getCode() == InfoCode.AutoPlayStart) {
            if (mControlView != null)
                mControlView.setPlayState(ControlView.PlayState.Playing);
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            mVideoBufferedPosition = infoBean.getExtraValue();
            mControlView.setVideoBufferPosition((int) mVideoBufferedPosition);
        } else if (infoBean.getCode() == InfoCode.CurrentPosition) {
            // Each position update re-enables the other controls and refreshes the trailer view.
            // The bar follows the position only when no seek is underway and the player is
            // playing.
            mCurrentPosition = infoBean.getExtraValue();
            if (mControlView != null) {
                mControlView.setOtherEnable(true);
                if (mFreeDuration > 0 && duration > 0) {
                    mControlView.showTrailerView(mFreeDuration, mCurrentPosition, duration);
                }
            }
            if (mControlView != null && !inSeek) {
                if (mVideoPlayer.isPlaying()) {
                    mControlView.setAdvVideoPosition((int) mCurrentPosition, (int) mCurrentPosition);
                }
            }
            //有试看时间且当前时间超过试看时间时,停止播放
            if (mFreeDuration > 0 && duration > 0 && (mFreeDuration * duration) < (mCurrentPosition + 1000)) {
                // The trial ends when mFreeDuration × duration falls below position + 1000, so
                // about a second early. With 0.1 × 600000 = 60000, play stops once the position
                // passes 59000. The player is stopped, and the trailer end tip appears with the
                // bars disallowed, as in stateCompleted.
                mVideoPlayer.stop();
                if (mTrailersView != null) {
                    //将试看播放完毕的暂停提示显示关闭,播放播放完成提示
                    mTrailersView.trailerPlayTipsIsShow(false);
                    mControlView.setControlBarCanShow(false);
                    mControlView.setTitleBarCanShow(false);
                }
            }
        }
    }

    /**
     * Only the control view is hidden here; the gesture view keeps its visibility.
     */
    private void hideGestureAndControlViews() {
        if (mControlView != null) {
            mControlView.hide(ViewAction.HideType.Normal);
        }
    }

    private void showDialog() {
        // Asks for confirmation on a mobile network. Confirming toggles the player by state like
        // startPlay, but without tips; cancel only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(mContext.getResources().getString(R.string.alivc_net_state_mobile)).setPositiveButton(mContext.getResources().getString(R.string.alivc_net_state_mobile_yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mVideoPlayer.isIdle()) {
                    mVideoPlayer.start();
                } else if (mVideoPlayer.isPlaying()) {
                    mVideoPlayer.pause();
                } else if (mVideoPlayer.isPaused()) {
                    mVideoPlayer.restart();
                }
                dialog.dismiss();

            }
        }).setNegativeButton(mContext.getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).show();
    }

    /**
     * Resumes through restart(), and a null player is ignored. The play button and rePlay both go
     * through here.
     */
    public void start() {
        if (mVideoPlayer == null) {
            return;
        }
        mVideoPlayer.restart();
    }

    /**
     * Does nothing unless the player is playing, so a paused or idle player is left as it is.
     */
    public void pause() {
     if (mVideoPlayer.isPlaying()){
         mVideoPlayer.pause();
     }
    }

    /**
     * Releases the player rather than only stopping it. Both reset and the stop tip go through
     * here.
     */
    private void stop() {
        if (mVideoPlayer != null) {
            mVideoPlayer.releasePlayer();
        }
    }

    /**
     * Resets the control view, shows the loading tip and restarts. The other controls are enabled
     * again at the end.
     */
    public void rePlay() {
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

    public void reTry() {
        // Reads the bar position before the control view is reset and puts it back afterwards.
        // Tips are hidden, then the loading tip is shown while the player restarts.
        int position = mControlView.getVideoPosition();
        if (mTipsView != null) {
            mTipsView.hideAll();
        }

        if (mControlView != null) {
            mControlView.reset();
            mControlView.setVideoPosition(position);
        }
        if (mVideoPlayer != null) {
            if (mTipsView != null) {
                mTipsView.showNetLoadingTipView();
            }
            mVideoPlayer.restart();
        }
    }


    /**
     * Any positive value turns trial mode on: the trailer view appears, and long-press speed-up
     * and drag seeking stop working.
     */
    public void setFreeDuration(double freeDuration) {
        mFreeDuration = freeDuration;
        if (mFreeDuration > 0) {
            mControlView.showTrailerView();
        } else {
            mControlView.hideTrailerView();
        }
    }


    public double getFreeDuration() {
        return mFreeDuration;
    }

    public void setShowSpeed(boolean showSpeed) {
        mControlView.setShowSpeed(showSpeed);
    }

    public boolean isShowSpeed() {
        return mControlView.isShowSpeed();
    }

    /**
     * Nothing changes while an error tip is showing. Otherwise play pauses, the network-change tip
     * appears and the controls hide.
     */
    private void onWifiTo4G() {
        if (mTipsView.isErrorShow()) {
            return;
        }
        pause();
        if (mTipsView != null) {
            mTipsView.showNetChangeTipView();
            mControlView.hide(ViewAction.HideType.Normal);
        }
    }

    /**
     * Hides the network error tip unless an error tip is showing.
     */
    private void on4GToWifi() {
        if (mTipsView.isErrorShow()) {
            return;
        }
        if (mTipsView != null) {
            mTipsView.hideNetErrorTipView();
        }
    }


    /**
     * Delegates to the control view, so a back action from outside takes the same path as the
     * on-screen back button.
     */
    @Override
    public void onBackClick() {
        if (mControlView != null) {
            mControlView.onBackClick();
        }
    }

    public void hideScreenModeBtn() {
        mControlView.hideScreenModeBtn();
    }

    /**
     * Told the Activity's requested orientation just before an auto-rotate switch from small to
     * full screen.
     */
    public interface OnScreenModeClickListener {
        /**
         * 全屏点击切换横竖屏的效果
         *
         * @param currentScreenMode 当前屏幕的状态
         */
        void fullScreenModeClick(int currentScreenMode);
    }

    public interface OnOpenNewClicklistener {
        void onOpenNewClick();
    }

    public void setOnOpenNewClicklistener(OnOpenNewClicklistener onOpenNewClicklistener) {
        this.onOpenNewClicklistener = onOpenNewClicklistener;
    }

    public void setOnPlayListener(CoverPictureView.OnPlayListener onPlayListener) {
        this.mOnPlayListener = onPlayListener;
    }

    public void setFullScreenModeClick(OnScreenModeClickListener onScreenModeClickListener) {
        this.onScreenModeClickListener = onScreenModeClickListener;
    }

    /**
     * Receives fromUser and the mode after the switch; when the screen is locked, that mode is
     * Full.
     */
    public interface OnOrientationChangeListener {
        void orientationChange(boolean fromUser, AliyunScreenMode currentMode);
    }
}
