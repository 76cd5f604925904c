// Stands in for MPAndroidChart 3.1's BarDataSet (com.github.mikephil.charting.data).
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
