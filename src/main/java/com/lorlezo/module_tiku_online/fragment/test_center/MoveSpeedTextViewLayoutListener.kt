/*
 * After the next layout pass, slides the speed label to a target x along the seek bar. The x is
 * capped at the bar width minus the label width minus 10 dp.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.view.View
import android.view.ViewTreeObserver
import android.widget.SeekBar
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.extensions.uiThread
import kotlin.jvm.internal.Ref

class MoveSpeedTextViewLayoutListener(private val view: View, private val moveV: TextView, private val moveToX: Ref.IntRef, private val seekBar: SeekBar) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Detaching first keeps the move to a single run, and the measured widths are set by the
        // time this callback fires.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread {
            moveV.translationX = Math.min(moveToX.element.toFloat(), seekBar.measuredWidth - moveV.measuredWidth - SizeUtils.dp2px(10f).toFloat())
        }
    }
}
