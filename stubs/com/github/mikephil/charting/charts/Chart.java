// Stands in for MPAndroidChart 3.1's Chart / BarLineChartBase (com.github.mikephil.charting.charts):
// a view that draws its data between a left and a right y axis and an x axis, with grid, value
// labels, description and legend. setVisibleXRangeMaximum limits how much of the x range shows;
// a horizontal drag scrolls it and moveViewToX moves its left edge. A tap selects the nearest entry
// and tells the OnChartValueSelectedListener.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    private T mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final ChartAnimator mAnimator;
    private DataRenderer mRenderer;
    private OnChartValueSelectedListener mSelectionListener;
    private Highlight mHighlight;
    private float mVisibleXRangeMaximum = Float.NaN;
    private float mViewLeft = Float.NaN;
    private boolean mScaleEnabled = true;
    private boolean mDrawMarkers = true;
    private boolean mHighlightPerDrag = true;
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueFormatter mDefaultValueFormatter = new ValueFormatter() {
        private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

        @Override
        public String getFormattedValue(float value) {
            return format.format(value);
        }
    };
    private final int mTouchSlop;
    private float mDownX;
    private float mLastX;
    private boolean mDragging;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidateOnAnimation();
            }
        });
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        mViewLeft = Float.NaN;
        invalidate();
    }

    public BarData getBarData() {
        if (mData instanceof BarData) return (BarData) mData;
        if (mData instanceof CombinedData) return ((CombinedData) mData).getBarData();
        return null;
    }

    public LineData getLineData() {
        if (mData instanceof LineData) return (LineData) mData;
        if (mData instanceof CombinedData) return ((CombinedData) mData).getLineData();
        return null;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public ValueFormatter getDefaultValueFormatter() {
        return mDefaultValueFormatter;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void highlightValue(Highlight highlight) {
        mHighlight = highlight;
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void moveViewToX(float xValue) {
        mViewLeft = xValue;
        invalidate();
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    // ---- value ranges and the mapping from values to pixels

    private float dataXMin() {
        float min = Float.NaN;
        for (DataSet<? extends Entry> set : mData.getDataSets())
            for (Entry e : set.getEntries()) min = Float.isNaN(min) ? e.getX() : Math.min(min, e.getX());
        BarData bars = getBarData();
        return Float.isNaN(min) ? 0f : min - (bars != null ? bars.getBarWidth() / 2f : 0f);
    }

    private float dataXMax() {
        float max = Float.NaN;
        for (DataSet<? extends Entry> set : mData.getDataSets())
            for (Entry e : set.getEntries()) max = Float.isNaN(max) ? e.getX() : Math.max(max, e.getX());
        BarData bars = getBarData();
        return Float.isNaN(max) ? 1f : max + (bars != null ? bars.getBarWidth() / 2f : 0f);
    }

    private float xMin() {
        return Float.isNaN(mXAxis.getAxisMinimum()) ? dataXMin() : mXAxis.getAxisMinimum();
    }

    private float xMax() {
        float max = Float.isNaN(mXAxis.getAxisMaximum()) ? dataXMax() : mXAxis.getAxisMaximum();
        return max > xMin() ? max : xMin() + 1f;
    }

    private float visibleRange() {
        float total = xMax() - xMin();
        return Float.isNaN(mVisibleXRangeMaximum) || mVisibleXRangeMaximum <= 0 ? total : Math.min(total, mVisibleXRangeMaximum);
    }

    private float viewLeft() {
        float left = Float.isNaN(mViewLeft) ? xMin() : mViewLeft;
        return Math.max(xMin(), Math.min(left, xMax() - visibleRange()));
    }

    private float[] yRange(YAxis.AxisDependency dependency) {
        YAxis axis = dependency == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
        float min = Float.NaN, max = Float.NaN;
        for (int pass = 0; pass < 2 && Float.isNaN(min); pass++) {
            for (DataSet<? extends Entry> set : mData.getDataSets()) {
                if (pass == 0 && set.getAxisDependency() != dependency) continue;
                for (Entry e : set.getEntries()) {
                    min = Float.isNaN(min) ? e.getY() : Math.min(min, e.getY());
                    max = Float.isNaN(max) ? e.getY() : Math.max(max, e.getY());
                }
            }
        }
        if (Float.isNaN(min)) {
            min = 0f;
            max = 1f;
        }
        min = Math.min(0f, min);
        max = max + (max - min) * 0.1f;
        if (!Float.isNaN(axis.getAxisMinimum())) min = axis.getAxisMinimum();
        if (!Float.isNaN(axis.getAxisMaximum())) max = axis.getAxisMaximum();
        if (!(max > min)) max = min + 1f;
        return new float[]{min, max};
    }

    public float getPixelX(float x) {
        RectF content = mViewPortHandler.getContentRect();
        return content.left + (x - viewLeft()) / visibleRange() * content.width();
    }

    public float getPixelY(float y, YAxis.AxisDependency dependency) {
        RectF content = mViewPortHandler.getContentRect();
        float[] range = yRange(dependency);
        return content.bottom - (y - range[0]) / (range[1] - range[0]) * content.height();
    }

    public boolean isVisibleX(float x) {
        float left = viewLeft();
        return x >= left - 1e-3f && x <= left + visibleRange() + 1e-3f;
    }

    // ---- drawing

    private String[] axisLabels(AxisBase axis, float[] values) {
        String[] texts = new String[values.length];
        for (int i = 0; i < values.length; i++) texts[i] = axis.getValueFormatter().getAxisLabel(values[i], axis);
        return texts;
    }

    private float maxWidth(String[] texts) {
        float w = 0;
        for (String t : texts) w = Math.max(w, mLabelPaint.measureText(t));
        return w;
    }

    private float rotatedHeight(String text) {
        double angle = Math.toRadians(mXAxis.getLabelRotationAngle());
        float w = mLabelPaint.measureText(text), h = mLabelPaint.getFontSpacing();
        return (float) (Math.abs(w * Math.sin(angle)) + Math.abs(h * Math.cos(angle)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = dp(5f);
        if (mData == null || mData.getEntryCount() == 0) {
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            mLabelPaint.setTextSize(dp(12f));
            mLabelPaint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mLabelPaint);
            return;
        }
        float[] leftRange = yRange(YAxis.AxisDependency.LEFT), rightRange = yRange(YAxis.AxisDependency.RIGHT);
        float[] leftValues = mAxisLeft.computeLabels(leftRange[0], leftRange[1]);
        float[] rightValues = mAxisRight.computeLabels(rightRange[0], rightRange[1]);
        float viewLeft = viewLeft(), visible = visibleRange();
        float[] xValues = mXAxis.computeLabels(viewLeft, viewLeft + visible);
        mLabelPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        String[] leftTexts = axisLabels(mAxisLeft, leftValues);
        float offLeft = pad + (mAxisLeft.isEnabled() ? maxWidth(leftTexts) + pad : 0);
        mLabelPaint.setTextSize(dp(mAxisRight.getTextSize()));
        String[] rightTexts = axisLabels(mAxisRight, rightValues);
        float offRight = pad + (mAxisRight.isEnabled() ? maxWidth(rightTexts) + pad : 0);
        mLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
        String[] xTexts = axisLabels(mXAxis, xValues);
        float xLabelHeight = 0;
        for (String t : xTexts) xLabelHeight = Math.max(xLabelHeight, rotatedHeight(t));
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float xSpace = mXAxis.isEnabled() ? xLabelHeight + pad : 0;
        float legendSpace = mLegend.isEnabled() ? dp(mLegend.getTextSize()) * 1.5f + pad : 0;
        float offTop = pad * 3 + (xBottom ? 0 : xSpace);
        float offBottom = pad + (xBottom ? xSpace : 0) + legendSpace;
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        mViewPortHandler.restrainViewPort(offLeft, offTop, offRight, offBottom);
        RectF content = mViewPortHandler.getContentRect();

        mAxisPaint.setStrokeWidth(dp(0.7f));
        drawYGrid(canvas, mAxisLeft, leftValues, YAxis.AxisDependency.LEFT, content);
        drawYGrid(canvas, mAxisRight, rightValues, YAxis.AxisDependency.RIGHT, content);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mAxisPaint.setColor(mXAxis.getGridColor());
            for (float v : xValues) canvas.drawLine(getPixelX(v), content.top, getPixelX(v), content.bottom, mAxisPaint);
        }
        mAxisPaint.setColor(mXAxis.getAxisLineColor());
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            float y = xBottom ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, mAxisPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled())
            canvas.drawLine(content.left, content.top, content.left, content.bottom, mAxisPaint);
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled())
            canvas.drawLine(content.right, content.top, content.right, content.bottom, mAxisPaint);

        canvas.save();
        canvas.clipRect(content);
        if (mRenderer != null) mRenderer.drawData(canvas);
        if (mHighlight != null && isVisibleX(mHighlight.getX())) {
            mAxisPaint.setColor(Color.argb(120, 0, 0, 0));
            float hx = getPixelX(mHighlight.getX());
            canvas.drawLine(hx, content.top, hx, content.bottom, mAxisPaint);
        }
        canvas.restore();
        if (mRenderer != null) mRenderer.drawValues(canvas);

        drawYLabels(canvas, mAxisLeft, leftValues, leftTexts, content.left - pad, Paint.Align.RIGHT);
        drawYLabels(canvas, mAxisRight, rightValues, rightTexts, content.right + pad, Paint.Align.LEFT);
        if (mXAxis.isEnabled()) {
            mLabelPaint.setTextSize(dp(mXAxis.getTextSize()));
            mLabelPaint.setColor(mXAxis.getTextColor());
            mLabelPaint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
            for (int i = 0; i < xValues.length; i++) {
                float h = rotatedHeight(xTexts[i]);
                float cx = getPixelX(xValues[i]);
                float cy = xBottom ? content.bottom + pad + h / 2f : content.top - pad - h / 2f;
                canvas.save();
                canvas.rotate(mXAxis.getLabelRotationAngle(), cx, cy);
                canvas.drawText(xTexts[i], cx, cy - (fm.ascent + fm.descent) / 2f, mLabelPaint);
                canvas.restore();
            }
        }
        if (mLegend.isEnabled()) drawLegend(canvas, pad);
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null && !mDescription.getText().isEmpty()) {
            mLabelPaint.setTextSize(dp(mDescription.getTextSize()));
            mLabelPaint.setColor(mDescription.getTextColor());
            mLabelPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - pad, getHeight() - pad, mLabelPaint);
        }
    }

    private void drawYGrid(Canvas canvas, YAxis axis, float[] values, YAxis.AxisDependency dependency, RectF content) {
        if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) return;
        mAxisPaint.setColor(axis.getGridColor());
        for (float v : values) {
            float y = getPixelY(v, dependency);
            canvas.drawLine(content.left, y, content.right, y, mAxisPaint);
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float[] values, String[] texts, float x, Paint.Align align) {
        if (!axis.isEnabled()) return;
        mLabelPaint.setTextSize(dp(axis.getTextSize()));
        mLabelPaint.setColor(axis.getTextColor());
        mLabelPaint.setTextAlign(align);
        Paint.FontMetrics fm = mLabelPaint.getFontMetrics();
        for (int i = 0; i < values.length; i++) {
            canvas.drawText(texts[i], x, getPixelY(values[i], axis.getAxisDependency()) - (fm.ascent + fm.descent) / 2f, mLabelPaint);
        }
    }

    private void drawLegend(Canvas canvas, float pad) {
        float size = dp(mLegend.getTextSize());
        mLabelPaint.setTextSize(size);
        mLabelPaint.setTextAlign(Paint.Align.LEFT);
        float x = pad, baseline = getHeight() - pad;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
            mAxisPaint.setColor(set.getColor());
            canvas.drawRect(x, baseline - size * 0.8f, x + size * 0.8f, baseline, mAxisPaint);
            x += size + pad / 2;
            mLabelPaint.setColor(mLegend.getTextColor());
            canvas.drawText(set.getLabel(), x, baseline, mLabelPaint);
            x += mLabelPaint.measureText(set.getLabel()) + pad * 2;
        }
    }

    // ---- touch: drag scrolls the visible x range, a tap selects the nearest entry

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || mData.getEntryCount() == 0) return super.onTouchEvent(event);
        RectF content = mViewPortHandler.getContentRect();
        boolean scrollable = visibleRange() < xMax() - xMin();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = event.getX();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    if (scrollable && getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging && scrollable && content.width() > 0) {
                    mViewLeft = viewLeft() - (event.getX() - mLastX) / content.width() * visibleRange();
                    invalidate();
                } else if (mDragging && mHighlightPerDrag) {
                    selectAt(event.getX(), event.getY());
                }
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging) {
                    selectAt(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void selectAt(float px, float py) {
        RectF content = mViewPortHandler.getContentRect();
        if (content.width() <= 0) return;
        float x = viewLeft() + (px - content.left) / content.width() * visibleRange();
        Entry best = null;
        int bestSet = -1;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            DataSet<? extends Entry> set = sets.get(i);
            for (Entry e : set.getEntries()) {
                float dx = Math.abs(e.getX() - x);
                float dy = Math.abs(getPixelY(e.getY(), set.getAxisDependency()) - py);
                if (dx < bestDx - 1e-4f || (Math.abs(dx - bestDx) <= 1e-4f && dy < bestDy)) {
                    best = e;
                    bestSet = i;
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        if (best == null) {
            mHighlight = null;
            invalidate();
            if (mSelectionListener != null) mSelectionListener.onNothingSelected();
            return;
        }
        Highlight highlight = new Highlight(best.getX(), best.getY(), bestSet);
        mHighlight = highlight;
        invalidate();
        if (mSelectionListener != null) mSelectionListener.onValueSelected(best, highlight);
    }
}
