// Stands in for MPAndroidChart 3.1's LineChartRenderer (com.github.mikephil.charting.renderer): a
// line through the entries in x order, circles on them, and getPointLabel above each.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LineChartRenderer extends DataRenderer {
    private final Chart<?> mChart;
    private final Path path = new Path();

    public LineChartRenderer(Chart<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    private static List<Entry> sorted(LineDataSet set) {
        List<Entry> entries = new ArrayList<>(set.getEntries());
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry a, Entry b) {
                return Float.compare(a.getX(), b.getX());
            }
        });
        return entries;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        float phase = mAnimator.getPhaseY();
        for (LineDataSet set : data.getDataSets()) {
            List<Entry> entries = sorted(set);
            path.reset();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                float px = mChart.getPixelX(e.getX());
                float py = mChart.getPixelY(e.getY() * phase, set.getAxisDependency());
                if (i == 0) path.moveTo(px, py); else path.lineTo(px, py);
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(mChart.dp(set.getLineWidth()));
            mRenderPaint.setColor(set.getColor());
            c.drawPath(path, mRenderPaint);
            if (!set.isDrawCirclesEnabled()) continue;
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (Entry e : entries) {
                float px = mChart.getPixelX(e.getX());
                float py = mChart.getPixelY(e.getY() * phase, set.getAxisDependency());
                mRenderPaint.setColor(set.getCircleColor());
                c.drawCircle(px, py, mChart.dp(set.getCircleRadius()), mRenderPaint);
                if (set.getCircleHoleRadius() > 0 && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    mRenderPaint.setColor(set.getCircleHoleColor());
                    c.drawCircle(px, py, mChart.dp(set.getCircleHoleRadius()), mRenderPaint);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) return;
        for (LineDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled()) continue;
            ValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : mChart.getDefaultValueFormatter();
            mValuePaint.setTextSize(mChart.dp(set.getValueTextSize()));
            float lift = mChart.dp(set.isDrawCirclesEnabled() ? set.getCircleRadius() : 0f) + mChart.dp(4f);
            for (Entry e : set.getEntries()) {
                if (!mChart.isVisibleX(e.getX())) continue;
                float py = mChart.getPixelY(e.getY() * mAnimator.getPhaseY(), set.getAxisDependency());
                drawValue(c, formatter.getPointLabel(e), mChart.getPixelX(e.getX()), py - lift, set.getValueTextColor());
            }
        }
    }
}
