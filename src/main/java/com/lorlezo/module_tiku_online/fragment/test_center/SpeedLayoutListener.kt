/*
 * One-shot layout listener for the speed controls that, after layout, hands a SpeedLayoutUpdate to
 * uiThread to reposition the speed label against the seek bar.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.view.View
import android.view.ViewTreeObserver
import android.widget.SeekBar
import android.widget.TextView

import com.lorlezo.lib_model.extensions.uiThread

import kotlin.jvm.internal.Ref

class SpeedLayoutListener(private val view: View,private val fragment: QuestionTestCenterFragment,private val tvSpeedNum: TextView,
                          private val seekSpeedBar: SeekBar,private val speedProgress: Ref.IntRef) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregistering first makes this run once; otherwise each later layout pass would queue
        // another update.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread(SpeedLayoutUpdate(fragment,tvSpeedNum, seekSpeedBar,speedProgress))
    }
}
