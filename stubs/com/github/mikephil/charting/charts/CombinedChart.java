// Stands in for MPAndroidChart 3.1's CombinedChart (com.github.mikephil.charting.charts): bars and
// lines over one x axis.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

public class CombinedChart extends Chart<CombinedData> {
    public CombinedChart(Context context) {
        this(context, null);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRenderer(new CombinedChartRenderer(this, getAnimator(), getViewPortHandler()));
    }
}
