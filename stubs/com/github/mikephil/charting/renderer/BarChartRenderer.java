// Stands in for MPAndroidChart 3.1's BarChartRenderer (com.github.mikephil.charting.renderer): bars
// from zero to each entry's y, with getBarLabel above them.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {
    private final Chart<?> mChart;

    public BarChartRenderer(Chart<?> chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        float half = data.getBarWidth() / 2f;
        for (BarDataSet set : data.getDataSets()) {
            mRenderPaint.setColor(set.getColor());
            for (BarEntry e : set.getEntries()) {
                float left = mChart.getPixelX(e.getX() - half);
                float right = mChart.getPixelX(e.getX() + half);
                float top = mChart.getPixelY(e.getY() * mAnimator.getPhaseY(), set.getAxisDependency());
                float base = mChart.getPixelY(0f, set.getAxisDependency());
                c.drawRect(left, Math.min(top, base), right, Math.max(top, base), mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) return;
        float gap = mChart.dp(4f);
        for (BarDataSet set : data.getDataSets()) {
            if (!set.isDrawValuesEnabled()) continue;
            ValueFormatter formatter = set.getValueFormatter() != null ? set.getValueFormatter() : mChart.getDefaultValueFormatter();
            mValuePaint.setTextSize(mChart.dp(set.getValueTextSize()));
            for (BarEntry e : set.getEntries()) {
                if (!mChart.isVisibleX(e.getX())) continue;
                float y = e.getY() * mAnimator.getPhaseY();
                float py = mChart.getPixelY(y, set.getAxisDependency());
                float anchor = y >= 0 ? py - gap : py + gap + mValuePaint.getTextSize();
                drawValue(c, formatter.getBarLabel(e), mChart.getPixelX(e.getX()), anchor, set.getValueTextColor());
            }
        }
    }
}
