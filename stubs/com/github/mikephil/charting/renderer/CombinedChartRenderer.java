// Stands in for MPAndroidChart 3.1's CombinedChartRenderer (com.github.mikephil.charting.renderer):
// the bars first, then the lines over them.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CombinedChartRenderer extends DataRenderer {
    protected final BarChartRenderer barRenderer;
    protected final LineChartRenderer lineRenderer;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        barRenderer = new BarChartRenderer(chart, animator, viewPortHandler);
        lineRenderer = new LineChartRenderer(chart, animator, viewPortHandler);
    }

    @Override
    public void drawData(Canvas c) {
        barRenderer.drawData(c);
        lineRenderer.drawData(c);
    }

    @Override
    public void drawValues(Canvas c) {
        barRenderer.drawValues(c);
        lineRenderer.drawValues(c);
    }
}
