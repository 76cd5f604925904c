/*
 * Applies the same capped move of the speed label on the UI thread. Example: a 600 px bar, an 80
 * px label and 10 dp = 30 px cap x at 490.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.SeekBar
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.extensions.uiThread
import kotlin.jvm.internal.Ref

class MoveSpeedTextViewRunnable(private val moveV: TextView, private val moveToX: Ref.IntRef, private val seekBar: SeekBar) : Runnable {
    override fun run() {
        uiThread {
            moveV.translationX = Math.min(moveToX.element.toFloat(), seekBar.measuredWidth - moveV.measuredWidth - SizeUtils.dp2px(10f).toFloat())
        }
    }
}
