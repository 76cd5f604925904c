package com.lorlezo.aliyunplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.VidAuth;
import com.lorlezo.aliyunplayer.view.control.LiveControlView;
import com.lorlezo.aliyunplayer.view.gesture.GestureDialogManager;
import com.lorlezo.aliyunplayer.view.gesture.GestureView;
import com.lorlezo.aliyunplayer.view.interfaces.ViewAction;
import com.lorlezo.aliyunplayer.view.tipsview.TipsView;

/**
 * Player of a recorded live class on a goods page: the video with LiveControlView (title, play /
 * pause, seek bar, customer-service button), brightness by a drag on the left half, and tips.
 */
public class AliyunLivePlayerView extends RelativeLayout {

    public interface OnScreenBrightnessListener { void onScreenBrightness(int brightness); }

    private final AliPlayer mPlayer;
    private final LiveControlView mControlView;
    private final TipsView mTipsView;
    private GestureDialogManager mGestureDialogManager;
    private Surface mSurface;
    private int mPlayerState = 0;
    private int mScreenBrightness = 50;
    private IPlayer.OnCompletionListener mOutCompletionListener;
    private IPlayer.OnPreparedListener mOutPreparedListener;
    private OnScreenBrightnessListener mOnScreenBrightnessListener;

    public AliyunLivePlayerView(Context context) {
        this(context, null);
    }

    public AliyunLivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        TextureView textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPlayer = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
        mPlayer.setAutoPlay(false);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                mSurface = new Surface(surface);
                mPlayer.setSurface(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                mPlayer.setSurface(null);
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
        if (context instanceof Activity) {
            mGestureDialogManager = new GestureDialogManager((Activity) context);
        }
        GestureView gestureView = new GestureView(context);
        addView(gestureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mControlView = new LiveControlView(context);
        addView(mControlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTipsView = new TipsView(context);
        addView(mTipsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        gestureView.setOnGestureListener(new GestureView.GestureListener() {
            @Override
            public void onHorizontalDistance(float downX, float nowX) {
            }

            @Override
            public void onLeftVerticalDistance(float downY, float nowY) {
                if (mGestureDialogManager != null && getHeight() > 0) {
                    mGestureDialogManager.showBrightnessDialog(AliyunLivePlayerView.this, mScreenBrightness);
                    int brightness = mGestureDialogManager.updateBrightnessDialog((int) ((nowY - downY) * 100 / getHeight()));
                    if (mOnScreenBrightnessListener != null) {
                        mOnScreenBrightnessListener.onScreenBrightness(brightness);
                    }
                }
            }

            @Override
            public void onRightVerticalDistance(float downY, float nowY) {
            }

            @Override
            public void onGestureEnd() {
                if (mGestureDialogManager != null) {
                    mGestureDialogManager.dismissBrightnessDialog();
                }
            }

            @Override
            public void onSingleTap() {
                if (mControlView.getVisibility() == VISIBLE) {
                    mControlView.setVisibility(GONE);
                } else {
                    mControlView.show();
                }
            }

            @Override
            public void onDoubleTap() {
                switchPlayState();
            }

            @Override
            public void onLongPressed() {
            }
        });
        mControlView.setOnPlayStateClickListener(this::switchPlayState);
        mControlView.setOnBackClickListener(() -> {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        });
        mControlView.setOnSeekListener(new LiveControlView.OnSeekListener() {
            @Override
            public void onSeekStart(int position) {
            }

            @Override
            public void onSeekEnd(int position) {
                seekTo(position);
            }

            @Override
            public void onProgressChanged(int progress) {
            }
        });

        mPlayer.setOnPreparedListener(() -> {
            mTipsView.hideAll();
            if (mPlayer.getMediaInfo() != null) {
                mPlayer.getMediaInfo().setDuration((int) mPlayer.getDuration());
                mControlView.setMediaInfo(mPlayer.getMediaInfo(), "");
            }
            if (mOutPreparedListener != null) {
                mOutPreparedListener.onPrepared();
            }
        });
        mPlayer.setOnStateChangedListener(newState -> {
            mPlayerState = newState;
            mControlView.setPlayState(newState == 3 ? LiveControlView.PlayState.Playing : LiveControlView.PlayState.NotPlaying);
        });
        mPlayer.setOnInfoListener(infoBean -> {
            if (infoBean.getCode() == InfoCode.CurrentPosition) {
                mControlView.setVideoPosition((int) infoBean.getExtraValue());
            } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
                mControlView.setVideoBufferPosition((int) infoBean.getExtraValue());
            }
        });
        mPlayer.setOnCompletionListener(() -> {
            if (mOutCompletionListener != null) {
                mOutCompletionListener.onCompletion();
            }
        });
        mPlayer.setOnErrorListener(errorInfo ->
                mTipsView.showErrorTipView(errorInfo.getCode().getValue(), errorInfo.getMsg(), errorInfo.getExtra()));
    }

    private void switchPlayState() {
        if (mPlayerState == 3) {
            pause();
        } else {
            start();
        }
    }

    /** Immersive full screen: status and navigation bars hidden until swiped in. */
    public void hideSystemUI() {
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void setVideoTitle(String title) {
        mControlView.setTitleText(title);
    }

    public void setVidAuth(VidAuth vidAuth) {
        mControlView.reset();
        mTipsView.showNetLoadingTipView();
        mPlayer.reset();
        mPlayer.setDataSource(vidAuth);
        if (mSurface != null) {
            mPlayer.setSurface(mSurface);
        }
        mPlayer.prepare();
    }

    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    /** Back to the beginning, paused. */
    public void pauseToFirst() {
        mPlayer.seekTo(0, IPlayer.SeekMode.Accurate);
        mPlayer.pause();
        mControlView.setVideoPosition(0);
    }

    public void seekTo(int position) {
        mPlayer.seekTo(position, IPlayer.SeekMode.Accurate);
        mControlView.setVideoPosition(position);
    }

    public void setScreenBrightness(int brightness) {
        mScreenBrightness = brightness;
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        mPlayer.stop();
        mPlayer.release();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        mOutCompletionListener = listener;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        mOutPreparedListener = listener;
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
        mOnScreenBrightnessListener = listener;
    }

    public void setOnServiceClickListener(LiveControlView.OnServiceClickListener listener) {
        mControlView.setOnServiceClickListener(listener);
    }
}
