package com.lorlezo.lib_model.help

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * The check-in chart's renderer: bars of the day's question count with the study-time line drawn
 * over them.
 */
class MyCombinedChartRenderer(chart: CombinedChart, animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
        CombinedChartRenderer(chart, animator, viewPortHandler)
