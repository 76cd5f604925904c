// Stands in for the Aliyun player SDK's AliPlayer (com.aliyun.player). Nothing is decoded or shown:
// the player walks the SDK's states (0 idle, 1 initialized, 2 prepared, 3 started, 4 paused,
// 5 stopped, 6 completed), and while started it reports the playback clock as CurrentPosition
// info every half second. The duration is unknown (0) since no media is read.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.CacheConfig;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;

public class AliPlayer implements IPlayer {
    private static final int IDLE = 0, INITIALIZED = 1, PREPARED = 2, STARTED = 3, PAUSED = 4, STOPPED = 5, COMPLETION = 6;
    private static final long TICK_MS = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Object source;
    private int state = IDLE;
    private boolean autoPlay;
    private boolean mute;
    private float speed = 1.0f;
    private long duration;
    private long position;
    private long startedAt;
    private OnPreparedListener onPrepared;
    private OnStateChangedListener onStateChanged;
    private OnCompletionListener onCompletion;
    private OnInfoListener onInfo;
    private OnLoadingStatusListener onLoading;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != STARTED) return;
            long now = currentPosition();
            if (duration > 0 && now >= duration) {
                position = duration;
                sendInfo(InfoCode.CurrentPosition, duration);
                setState(COMPLETION);
                if (onCompletion != null) onCompletion.onCompletion();
                return;
            }
            sendInfo(InfoCode.CurrentPosition, now);
            handler.postDelayed(this, TICK_MS);
        }
    };

    public void setDataSource(UrlSource urlSource) {
        setSource(urlSource);
    }

    public void setDataSource(VidAuth vidAuth) {
        setSource(vidAuth);
    }

    private void setSource(Object s) {
        source = s;
        position = 0;
        setState(INITIALIZED);
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void prepare() {
        if (source == null) return;
        final Object preparing = source;
        if (onLoading != null) onLoading.onLoadingBegin();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (source != preparing || state != INITIALIZED) return;
                if (onLoading != null) onLoading.onLoadingEnd();
                setState(PREPARED);
                if (onPrepared != null) onPrepared.onPrepared();
                if (autoPlay && state == PREPARED) {
                    start();
                    sendInfo(InfoCode.AutoPlayStart, 0);
                }
            }
        });
    }

    @Override
    public void start() {
        if (state == COMPLETION) position = 0;
        if (state != PREPARED && state != PAUSED && state != COMPLETION) return;
        startedAt = SystemClock.uptimeMillis();
        setState(STARTED);
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    @Override
    public void pause() {
        if (state != STARTED) return;
        position = currentPosition();
        handler.removeCallbacks(tick);
        setState(PAUSED);
    }

    @Override
    public void stop() {
        if (state == IDLE || state == STOPPED) return;
        if (state == STARTED) position = currentPosition();
        handler.removeCallbacks(tick);
        setState(STOPPED);
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        source = null;
        position = 0;
        setState(IDLE);
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        source = null;
        state = IDLE;
        onPrepared = null;
        onStateChanged = null;
        onCompletion = null;
        onInfo = null;
        onLoading = null;
    }

    @Override
    public void seekTo(long target) {
        long p = Math.max(0, target);
        if (duration > 0) p = Math.min(p, duration);
        position = p;
        startedAt = SystemClock.uptimeMillis();
        sendInfo(InfoCode.CurrentPosition, p);
    }

    @Override
    public void seekTo(long target, SeekMode mode) {
        seekTo(target);
    }

    private long currentPosition() {
        if (state != STARTED) return position;
        return position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    @Override
    public boolean isMute() {
        return mute;
    }

    @Override
    public void setSpeed(float speed) {
        if (state == STARTED) {
            position = currentPosition();
            startedAt = SystemClock.uptimeMillis();
        }
        this.speed = speed;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    // No frame is ever decoded, so there is nothing to capture.
    @Override
    public void snapshot() {
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public MediaInfo getMediaInfo() {
        if (state == IDLE || state == INITIALIZED) return null;
        MediaInfo info = new MediaInfo();
        info.setDuration((int) duration);
        return info;
    }

    @Override
    public void setTraceId(String traceId) {
    }

    @Override
    public void setCacheConfig(CacheConfig config) {
    }

    private void setState(int newState) {
        state = newState;
        if (onStateChanged != null) onStateChanged.onStateChanged(newState);
    }

    private void sendInfo(InfoCode code, long value) {
        if (onInfo != null) onInfo.onInfo(new InfoBean(code, value));
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener l) {
        onStateChanged = l;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    @Override
    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }

    // No picture, so the size never changes and no error is raised.
    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
    }

    @Override
    public void setOnSnapShotListener(OnSnapShotListener l) {
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        onLoading = l;
    }
}
