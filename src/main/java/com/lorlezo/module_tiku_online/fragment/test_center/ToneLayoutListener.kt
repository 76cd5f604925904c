/*
 * One-shot layout listener for the tone controls that, after layout, gives a ToneLayoutUpdate to
 * uiThread to reposition the tone label.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.view.View
import android.view.ViewTreeObserver
import android.widget.SeekBar
import android.widget.TextView

import com.lorlezo.lib_model.extensions.uiThread

import kotlin.jvm.internal.Ref

class ToneLayoutListener(private val view: View,private val fragment: QuestionTestCenterFragment,private val tvToneNum: TextView,
                         private val seekBar: SeekBar,private val progress: Ref.IntRef) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing itself first means only the first layout pass triggers an update.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread(ToneLayoutUpdate(fragment,tvToneNum, seekBar,progress))
    }
}
