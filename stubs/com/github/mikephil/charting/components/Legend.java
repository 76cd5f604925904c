// Stands in for MPAndroidChart 3.1's Legend (com.github.mikephil.charting.components): a colour
// key with the data set labels, drawn under the chart while enabled.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
