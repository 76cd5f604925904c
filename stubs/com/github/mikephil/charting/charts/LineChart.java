// Stands in for MPAndroidChart 3.1's LineChart (com.github.mikephil.charting.charts).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.renderer.LineChartRenderer;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRenderer(new LineChartRenderer(this, getAnimator(), getViewPortHandler()));
    }
}
