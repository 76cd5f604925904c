// Stands in for MPAndroidChart 3.1's CombinedData (com.github.mikephil.charting.data): bar and line
// data drawn over one x axis.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private BarData barData;
    private LineData lineData;

    public void setData(BarData data) {
        this.barData = data;
    }

    public void setData(LineData data) {
        this.lineData = data;
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }

    @Override
    public List<DataSet<? extends Entry>> getDataSets() {
        List<DataSet<? extends Entry>> all = new ArrayList<>();
        if (barData != null) all.addAll(barData.getDataSets());
        if (lineData != null) all.addAll(lineData.getDataSets());
        return all;
    }
}
