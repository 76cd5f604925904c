/*
 * Slides the speed label horizontally over the seek bar once layout is done, capping its offset so
 * the label stays inside the bar.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.widget.SeekBar
import android.widget.TextView

import com.blankj.utilcode.util.SizeUtils

import kotlin.jvm.internal.Ref
import kotlin.math.min

/**
 * CheatSheetQuestionFragment 中 moveSpeedTextView 的 waitForLayout 回调
 */
internal class MoveSpeedTextAction(
    private val moveV: TextView,
    private val moveToX: Ref.IntRef,
    private val seekBar: SeekBar
) : () -> Unit {
    override fun invoke() {
        // Measured widths are zero before layout, hence the layout-wait callback. Example: bar 600
        // px, label 100 px, 10 dp = 30 px gives a cap of 470, so a target of 520 becomes 470.
        moveV.translationX =
            min(
                moveToX.element.toFloat(),
                (seekBar.measuredWidth - moveV.measuredWidth).toFloat() - SizeUtils.dp2px(10f)
            )
    }
}
