/*
 * Shifts a label horizontally over a SeekBar to the offset held in moveToX, which is read each
 * time this runs, so later writes take effect.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.SeekBar
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import kotlin.jvm.internal.Ref
import kotlin.math.min

class QuestionTestCenterFragmentMoveSpeedTextView(private val moveV : TextView, private val moveToX : Ref.IntRef, private val seekBar: SeekBar) : () -> Unit {
    override fun invoke() {
        // The clamp keeps the label 10dp inside the bar's right end: with a 500px bar, an 80px
        // label and 10dp = 30px, the limit is 390.
        moveV.translationX =
            min(
                moveToX.element.toFloat(),
                seekBar.measuredWidth.toFloat() - moveV.measuredWidth
                    .toFloat() - SizeUtils.dp2px(10f).toFloat()
            )
    }
}
