// Stands in for BGAQRCode's QRCodeView (cn.bingoogolapple.qrcode.core): the scanner view. The camera
// is a device this build does not drive, so the view shows a dark preview area (with the scan box
// while spotting with the rect shown) and never reports a scan by itself.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public abstract class QRCodeView extends View {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    protected boolean mCameraOpen;
    protected boolean mSpotting;
    protected boolean mShowRect;
    protected boolean mFlashlight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        mCameraOpen = true;
        invalidate();
    }

    public void stopCamera() {
        mSpotting = false;
        mShowRect = false;
        mCameraOpen = false;
        mFlashlight = false;
        invalidate();
    }

    public void startSpot() {
        mSpotting = true;
        invalidate();
    }

    public void startSpotAndShowRect() {
        mShowRect = true;
        startSpot();
    }

    public void openFlashlight() {
        mFlashlight = true;
    }

    public void closeFlashlight() {
        mFlashlight = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mCameraOpen ? Color.rgb(0x22, 0x22, 0x22) : Color.BLACK);
        if (!mShowRect) return;
        float size = Math.min(getWidth(), getHeight()) * 0.65f;
        float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(BGAQRCodeUtil.dp2px(getContext(), 2));
        paint.setColor(Color.WHITE);
        canvas.drawRect(left, top, left + size, top + size, paint);
    }
}
