/*
 * Sets the label's horizontal translation to the shared target offset, capped so the label's right
 * edge stays 10dp inside the SeekBar's measured width.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.widget.SeekBar
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import kotlin.jvm.internal.Ref
import kotlin.math.min

/**
 * desc   :把文字移到目标位置，但不超出 SeekBar 右边界
 */
class MoveSpeedUiAction(private val moveV: TextView,private val moveToX: Ref.IntRef, private val seekBar: SeekBar) : Function0<Unit>{
    override fun invoke() {
        // Example: SeekBar 600px, label 80px and 10dp as 30px give a cap of 490, so a target of
        // 520 becomes 490 while 300 stays 300.
        moveV.translationX = min(moveToX.element.toFloat(), seekBar.measuredWidth.toFloat() - moveV.measuredWidth.toFloat() - SizeUtils.dp2px(10F))
    }
}
