// Stands in for MPAndroidChart 3.1's DataRenderer (com.github.mikephil.charting.renderer): draws a
// chart's data and value labels on the canvas. Value labels may hold several lines ("\n"), which
// are stacked upwards from the anchor.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class DataRenderer {
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DataRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mValuePaint.setTextAlign(Paint.Align.CENTER);
    }

    public abstract void drawData(Canvas c);

    public abstract void drawValues(Canvas c);

    /** Draws text centred on x with its last line's baseline at y. */
    public void drawValue(Canvas c, String text, float x, float y, int color) {
        if (text == null || text.isEmpty()) return;
        mValuePaint.setColor(color);
        String[] lines = text.split("\n");
        float lineHeight = mValuePaint.getFontSpacing();
        for (int i = 0; i < lines.length; i++) {
            c.drawText(lines[i], x, y - (lines.length - 1 - i) * lineHeight, mValuePaint);
        }
    }
}
