/*
 * Hosts an AliPlayer inside a FrameLayout, draws its video on a texture view, and keeps an integer
 * play state that it reports to a pluggable controller after each change. A caller attaches a
 * controller with setController and then passes credentials to setUp, which asks the controller to
 * start play. start creates the player and the texture view. Once the surface is available,
 * openMediaPlayer wires the listeners, sets the source and prepares, and the prepared callback
 * then starts playback. The public control methods and the player callbacks share the state field,
 * and each control method acts only in certain states. Fullscreen moves this view into the
 * window's decor view, leaves a reflective clone in the old parent, and pushes that parent on a
 * static list so normal mode can put the view back.
 */
package com.lorlezo.aliyunplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.VidAuth;
import com.blankj.utilcode.util.ToastUtils;
import com.lorlezo.aliyunplayer.R;
import com.lorlezo.aliyunplayer.constants.PlayParameter;
import com.lorlezo.aliyunplayer.controller.BaseVideoPlayerController;
import com.lorlezo.aliyunplayer.listener.InterVideoPlayer;
import com.lorlezo.aliyunplayer.listener.OnSurfaceListener;
import com.lorlezo.aliyunplayer.manager.VideoPlayerManager;
import com.lorlezo.aliyunplayer.util.AliyunScreenMode;
import com.lorlezo.lib_common.PermissionDesWindow;
import com.lorlezo.lib_common.PermissionManager;
import com.lorlezo.lib_model.help.DialogHelper;
import com.lorlezo.lib_model.util.DonwloadSaveImg;
import com.lorlezo.lib_model.util.UserUtils;
import com.wind.me.xskinloader.SkinManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class VideoPlayer extends FrameLayout implements InterVideoPlayer {

    private static final String TAG = VideoPlayer.class.getSimpleName();
    // 状态: 0 空闲, 1 准备中, 2 已准备, 3 播放中, 4 暂停, 5 停止, 6 完成, 7 错误
    private int mCurrentState;

    private Context mContext;
    private FrameLayout mContainer;
    /**
     * Created once by initTextureView and reused; it is added to mContainer on every start and
     * removed again by releasePlayer.
     */
    private VideoTextureView mTextureView;

    private VidAuth mVidAuth;

    /**
     * Null before the first start and after releasePlayer; start creates it again.
     */
    private AliPlayer mMediaPlayer;

    private MediaInfo mMediaInfo;

    private BaseVideoPlayerController mController;

    /**
     * Holds the first surface texture the view reports, so that later surface callbacks reattach
     * it instead of opening the player again.
     */
    private SurfaceTexture mSurfaceTexture;
    /**
     * Wraps mSurfaceTexture; openMediaPlayer builds it lazily and reuses it on every later open,
     * and releasePlayer clears it.
     */
    private Surface mSurface;

    /**
     * Set by ScreenFull and ScreenSmall and cleared on detach; the shown code only writes it.
     */
    private boolean isScreenClick = false;

    /**
     * Placeholder left in the normal-mode parent while fullscreen; gotoScreenNormal removes it
     * from that parent.
     */
    private VideoPlayer mClonePlayer;
    /**
     * Static, so all instances share one stack of parents that a player left when going
     * fullscreen; gotoScreenNormal pops the last entry.
     */
    public static LinkedList<ViewGroup> CONTAINER_LIST = new LinkedList<ViewGroup>();

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starting at idle lets the first start call pass its state check.
        mCurrentState = 0;
        this.mContext = context;
        init();
    }

    private void init() {
        // Holds both the controller and the texture view, so releasePlayer can drop the texture
        // view without moving this view in its own parent.
        mContainer = new FrameLayout(mContext);
        // Runs on every construction, including for the fullscreen clone.
        PlayParameter.IS_VIDEO = true;
        SkinManager.get().setViewBackground(mContainer, R.drawable.black_radius_7);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        this.addView(mContainer, params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "如果锁屏1，则屏蔽返回键onKeyDown" + event.getAction());
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // In fullscreen, back goes to the controller and is consumed; in other modes it falls
        // through. Requires a controller to be set.
        if (mController.getCurrentScreenMode() == AliyunScreenMode.Full) {
            mController.onBackClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(TAG, "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d(TAG, "onDetachedFromWindow");
        // gotoScreenFullscreen removes this view from its parent, which detaches it, so the flag
        // ScreenFull has just set is cleared here.
        if (isScreenClick) {
            isScreenClick = false;
        }
    }

    @Override
    public final void setUp(VidAuth vidAuth) {
        // A null credential or an empty vid is only logged, and no state changes.
        if (vidAuth == null || TextUtils.isEmpty(vidAuth.getVid())) {
            Log.d(TAG, "设置的视频链接不能为空");
            return;
        }
        this.mVidAuth = vidAuth;
        // Play is handed to the controller's startPlay rather than begun here, so setController
        // must have run first.
        mController.startPlay();
    }

    public void setController(BaseVideoPlayerController controller) {
        // Takes the previous controller out of the container before the new one is added, so only
        // one sits there at a time.
        if (mContainer.getParent() != null) {
            mContainer.removeView(mController);
        }
        mController = controller;
        // Gives the controller a back-reference so it can drive this player.
        mController.setVideoPlayer(this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mContainer.addView(mController, params);
    }

    @Override
    public void start() {
        // Runs only from idle; releasePlayer resets the state to 0, so start can run again after a
        // release.
        if (mCurrentState == 0) {
            VideoPlayerManager.instance().setCurrentVideoPlayer(this);
            initMediaPlayer();
            // The player must exist before the texture view is attached, because the
            // surface-available callback goes straight to openMediaPlayer, which uses it.
            initTextureView();
        } else {
            Log.d(TAG, "VideoPlayer只有在mCurrentState == STATE_IDLE时才能调用start方法.");
        }
    }

    public void pageChangeRelease() {
        // Only registers this view with the manager again; the player is left as it is.
        VideoPlayerManager.instance().setCurrentVideoPlayer(this);
    }

    @Override
    public void restart() {
        // Paused resumes in place. Completed, error or stopped reset the player and reopen it with
        // the same mVidAuth and surface, which goes back through preparing. Any other state is
        // only logged.
        if (mCurrentState == 4) {
            mMediaPlayer.start();
            mCurrentState = 3;
            //更新状态
            mController.onPlayStateChanged(mCurrentState);
            Log.d(TAG, "STATE_PLAYING");
        } else if (mCurrentState == 6
                || mCurrentState == 7 || mCurrentState == 5) {
            // reset clears the old source so openMediaPlayer can set it again.
            mMediaPlayer.reset();
            openMediaPlayer();
        } else {
            Log.d(TAG, "VideoPlayer在mCurrentState == " + mCurrentState + "时不能调用restart()方法.");
        }
    }

    @Override
    public void onResume() {
        mController.onResume();
    }


    @Override
    public void pause() {
        // Acts only while playing; any other state is ignored without a log.
        if (mCurrentState == 3) {
            mMediaPlayer.pause();
            mCurrentState = 4;
            //更新状态
            mController.onPlayStateChanged(mCurrentState);
            Log.d(TAG, "STATE_PAUSED");
        }
    }

    @Override
    public void stop() {
        // Acts only while playing; the resulting state 5 lets restart reopen the source.
        if (mCurrentState == 3) {
            mMediaPlayer.stop();

            mCurrentState = 5;
            //更新状态
            mController.onPlayStateChanged(mCurrentState);
            Log.d(TAG, "STATE_PAUSED");
        }
    }

    /**
     * These checks read mCurrentState, which both this class and the player's state callback
     * overwrite, so they reflect whichever wrote last.
     */
    @Override
    public boolean isIdle() {
        return mCurrentState == 0;
    }

    @Override
    public boolean isPreparing() {
        return mCurrentState == 1;
    }

    @Override
    public boolean isPrepared() {
        return mCurrentState == 2;
    }


    @Override
    public boolean isPlaying() {
        return mCurrentState == 3;
    }

    @Override
    public boolean isPaused() {
        return mCurrentState == 4;
    }

    @Override
    public boolean isError() {
        return mCurrentState == 7;
    }

    @Override
    public boolean isCompleted() {
        return mCurrentState == 6;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    private void initMediaPlayer() {
        if (mMediaPlayer == null) {
            // The trace id is set from the user id only when the player is created, not on reuse.
            mMediaPlayer = AliPlayerFactory.createAliPlayer(mContext);
            mMediaPlayer.setTraceId(UserUtils.Static.getBigUserID());
        }
        // With autoplay off, prepare does not start play; onPrepared starts it after handing the
        // media info to the controller.
        mMediaPlayer.setAutoPlay(false);
    }

    private void initTextureView() {
        if (mTextureView == null) {
            mTextureView = new VideoTextureView(mContext);
            mTextureView.setOnSurfaceListener(new OnSurfaceListener() {
                @Override
                public void onSurfaceAvailable(SurfaceTexture surface) {
                    // The first available surface opens the player. Any later one, such as after
                    // the view is re-added on a restart, gets the saved texture set back instead
                    // (API 16 and up).
                    if (mSurfaceTexture == null) {
                        mSurfaceTexture = surface;
                        openMediaPlayer();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mTextureView.setSurfaceTexture(mSurfaceTexture);
                        }
                    }
                }

                @Override
                public void onSurfaceSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceDestroyed(SurfaceTexture surface) {
                    // Returns false while this view still holds the texture, and true only after
                    // releasePlayer has cleared it.
                    return mSurfaceTexture == null;
                }

                @Override
                public void onSurfaceUpdated(SurfaceTexture surface) {
                }
            });
        }
        // Runs on every start, because releasePlayer takes the texture view out of the container.
        mTextureView.addTextureView(mContainer, mTextureView);
    }

    private void openMediaPlayer() {
        // The screen stays on from open until completion turns it off.
        mContainer.setKeepScreenOn(true);
        //为媒体播放器设置监听
        mMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        // A new info listener is built on each open, and it reaches this view only through a weak
        // reference.
        mMediaPlayer.setOnInfoListener(new VideoPlayerInfoListener(this));
        mMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mMediaPlayer.setOnErrorListener(mOnErrorListener);
        mMediaPlayer.setOnStateChangedListener(mOnStateChangedListener);
        mMediaPlayer.setOnSnapShotListener(new IPlayer.OnSnapShotListener() {
            @Override
            public void onSnapShot(Bitmap bitmap, int i, int i1) {
                        // The snapshot is saved only when the context is an Activity. The first
                        // callback saves the bitmap after storage permission, and the second shows
                        // a dialog whose action dismisses the permission window.
                        if (mContext instanceof Activity) {
                            PermissionManager.INSTANCE.storage((Activity) mContext,
                                    new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            DonwloadSaveImg.donwloadImg(mContext, bitmap);
                                            return null;
                                        }
                                    }, new Function1<PermissionDesWindow, Unit>() {
                                        @Override public Unit invoke(PermissionDesWindow permissionDesWindow) {

                                            DialogHelper.INSTANCE.showNeedPermissionDialog2(mContext, mContext.getResources().getString(R.string.permission_4), new Function0<Unit>() {
                                                @Override public Unit invoke() {
                                                    permissionDesWindow.dismiss();
                                                    return null;
                                                }
                                            });
                                            return null;
                                        }
                                    });
                        }
            }
        });

        // Without a non-empty vid, only a toast is shown: no source is set, and the state stays as
        // it was.
        if (mVidAuth != null && mVidAuth.getVid().length() != 0) {
            mMediaPlayer.setDataSource(mVidAuth);
            if (mSurface == null) {
                // Built only once from the saved texture; restarts reuse the same Surface.
                mSurface = new Surface(mSurfaceTexture);
            }
            mMediaPlayer.setSurface(mSurface);
            mMediaPlayer.prepare();
            // State 1 is reported now, and onPrepared moves it to 2.
            mCurrentState = 1;
            //更新状态
            mController.onPlayStateChanged(mCurrentState);
            Log.d(TAG, "STATE_PREPARING");
        } else {
            ToastUtils.showShort(mContext.getResources().getString(R.string.alivc_longvideo_video_info));
        }
    }


    private IPlayer.OnPreparedListener mOnPreparedListener = new IPlayer.OnPreparedListener() {
        @Override
        public void onPrepared() {
            // The state is set and reported before the null checks, so the controller sees
            // prepared even when missing media info stops playback from starting.
            mCurrentState = 2;
            //更新状态
            mController.onPlayStateChanged(mCurrentState);
            if (mMediaPlayer == null) {
                return;
            }
            mMediaInfo = mMediaPlayer.getMediaInfo();
            if (mMediaInfo == null) {
                return;
            }

            // The player's long duration is cast to int and written into the media info before the
            // controller receives it.
            mMediaInfo.setDuration((int) mMediaPlayer.getDuration());
            mController.setMediaInfo(mMediaInfo);
            mController.updateMute(mMediaPlayer.isMute());
            Log.d(TAG, "onPrepared ——> STATE_PREPARED");
            //直接播放。
            mMediaPlayer.start();
        }
    };

    /**
     * 把播放器回调的信息转交给控制器
     */
    private void sourceVideoPlayerInfo(InfoBean bean) {
        mController.sourceVideoPlayerInfo(bean);
    }

    private IPlayer.OnCompletionListener mOnCompletionListener = new IPlayer.OnCompletionListener() {
        @Override
        public void onCompletion() {
            // Completion turns keep-screen-on off; restart can then reopen the source from this
            // state.
            mCurrentState = 6;
            //更新状态
            mController.onPlayStateChanged(mCurrentState);
            Log.d(TAG, "onCompletion ——> STATE_COMPLETED");
            mContainer.setKeepScreenOn(false);
        }
    };

    private IPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new IPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            // Passes the decoded video size to the texture view each time the player reports it.
            mTextureView.adaptVideoSize(width, height);
            Log.d(TAG, "onVideoSizeChanged ——> width：" + width + "， height：" + height);
        }
    };

    private IPlayer.OnErrorListener mOnErrorListener = new IPlayer.OnErrorListener() {
        @Override
        public void onError(ErrorInfo errorInfo) {
            // Every error shows its message, but the state becomes 7 only when the error code
            // value is 7; other errors leave the state unchanged.
            ToastUtils.showShort(errorInfo.getMsg());
            if (errorInfo.getCode().getValue() == 7) {
                mCurrentState = 7;
            }
            Log.d(TAG, "onError ——> STATE_ERROR ———— " + "what：" + errorInfo.getExtra() +
                    ", extra: " + errorInfo.getMsg());
        }
    };

    private IPlayer.OnStateChangedListener mOnStateChangedListener = new IPlayer.OnStateChangedListener() {
        @Override
        public void onStateChanged(int newState) {
            // Writes the player's own state number straight into mCurrentState, with no mapping to
            // this class's numbers.
            mCurrentState = newState;
        }
    };

    /**
     * 释放多余资源
     */
    @Override
    public void release() {
        // releasePlayer puts the state back to idle before the controller is reset.
        releasePlayer();
        if (mController != null) {
            mController.reset();
        }

        try {
            // Requests a garbage collection; any exception is ignored.
            Runtime.getRuntime().gc();
        } catch (Exception e) {
        }
    }

    @Override
    public void setSpeed(float speed) {
        // No null check here, so it needs a live player between start and releasePlayer.
        mMediaPlayer.setSpeed(speed);
    }

    @Override
    public void seekTo(int mTargetPosition) {
        if (mMediaPlayer != null) {
            // Seeks accurately, then tells the controller state 3 and starts, so a seek also
            // resumes from pause; mCurrentState itself is not changed here.
            mMediaPlayer.seekTo(mTargetPosition, IPlayer.SeekMode.Accurate);
            mController.onPlayStateChanged(3);
            mMediaPlayer.start();
        }
    }

    @Override
    public void releasePlayer() {
        if (mMediaPlayer != null) {
            // The player is released before the surface and texture it draws on.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mContainer != null) {
            mContainer.removeView(mTextureView);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        // Back to idle, so start is allowed again.
        mCurrentState = 0;
    }

    @Override
    public void ScreenFull() {
        isScreenClick = true;
        this.gotoScreenFullscreen();
    }

    @Override
    public void ScreenSmall() {
        // Does nothing when no parent is recorded or the player has been released.
        if (CONTAINER_LIST.size() == 0 || mMediaPlayer == null) {
            return;
        }
        isScreenClick = true;
        gotoScreenNormal();
    }

    @Override
    public void snapshot() {
        if (mMediaPlayer != null) {
            mMediaPlayer.snapshot();
        }
    }

    @Override
    public void setMute(boolean mute) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setMute(mute);
        }
    }

    public void gotoScreenFullscreen() {
        // 1. 保存当前播放器在正常模式下的父容器
        ViewGroup videoViewParent = (ViewGroup) getParent();
        // 从原始父容器里移除视频播放器
        videoViewParent.removeView(this);
        // 2. 在原父容器里放一个克隆的播放器占位
        cloneVideoPlayer(videoViewParent);
        // 3. 记下原父容器，并把自身放到宿主 Activity 最外层的 DecorView 里
        CONTAINER_LIST.add(videoViewParent);

        // The fullscreen host is the decor view of the Activity found by unwrapping the context.
        ViewGroup contentView = (ViewGroup) scanForActivity(getContext()).getWindow().getDecorView();
        // Taking focus lets key events such as back reach onKeyDown while this view sits in the
        // decor view.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        requestFocusFromTouch();
        contentView.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 隐藏状态栏
        //适配某些手机
        if (!isStrangePhone()) {
            // The immersive flags hide the status and navigation bars; the devices matched by
            // isStrangePhone skip this step.
            contentView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public void gotoScreenNormal() {
        // 1. 先从contentview里移除videoplayer,并添加到上次所在的容器里
        ViewGroup contentView = (ViewGroup) scanForActivity(getContext()).getWindow().getDecorView();
        contentView.removeView(this);
        if (mClonePlayer != null) {
            // The clone comes out of the parent first, so this view takes its place.
            CONTAINER_LIST.getLast().removeView(mClonePlayer);
            mClonePlayer = null;
        }
        CONTAINER_LIST.getLast().addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Popped only after this view is back in that parent.
        CONTAINER_LIST.removeLast();

        // 2. 恢复系统栏显示
        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    private Boolean isStrangePhone() {
        // Matches the device name, and for two entries the manufacturer as well; a match makes
        // both fullscreen paths skip the immersive flags.
        if ("mx5".equalsIgnoreCase(android.os.Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(android.os.Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(android.os.Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(android.os.Build.DEVICE)
                || "hermes".equalsIgnoreCase(android.os.Build.DEVICE)
                || ("V4".equalsIgnoreCase(android.os.Build.DEVICE) && "Meitu".equalsIgnoreCase(android.os.Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(android.os.Build.DEVICE) && "Meizu".equalsIgnoreCase(android.os.Build.MANUFACTURER))
        ) {
            return true;
        }
        return false;
    }

    /**
     * 隐藏状态栏
     */
    public void hideStatusBar() {
        // Applies the same flags as gotoScreenFullscreen without moving this view.
        ViewGroup contentView = (ViewGroup) scanForActivity(getContext()).getWindow().getDecorView();
        if (!isStrangePhone()) {
            contentView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * 克隆一个视频播放器
     */
    public void cloneVideoPlayer(ViewGroup viewGroup) {
        // 新建一个播放器
        VideoPlayer videoView = null;
        try {
            // Uses the runtime class's one-argument constructor, so a subclass clones as its own
            // type. If that fails, the stack trace is printed, no placeholder is added, and
            // mClonePlayer keeps its old value.
            Constructor<? extends VideoPlayer> c = this.getClass().getConstructor(Context.class);
            videoView = c.newInstance(this.getContext());
            // The clone takes this view's id.
            videoView.setId(getId());
            // 添加到当前容器中
            viewGroup.addView(videoView);
            mClonePlayer = videoView;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }


    /**
     * 自动获取activity
     */
    public Activity scanForActivity(Context cont) {
        // Unwraps ContextWrapper layers until it finds an Activity; it returns null if there is
        // none.
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity) cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) cont).getBaseContext());

        return null;
    }

    private static class VideoPlayerInfoListener implements IPlayer.OnInfoListener {

        /**
         * The weak reference keeps the player's listener from holding this view alive.
         */
        private WeakReference<VideoPlayer> weakReference;

        public VideoPlayerInfoListener(VideoPlayer player) {
            weakReference = new WeakReference<>(player);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            VideoPlayer player = weakReference.get();
            // Info that arrives after the view has been collected is dropped.
            if (player != null) {
                player.sourceVideoPlayerInfo(infoBean);
            }
        }
    }
}
