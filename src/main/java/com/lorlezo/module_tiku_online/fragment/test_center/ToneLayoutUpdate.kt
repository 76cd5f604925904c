/*
 * Deferred task that moves the tone label through moveSpeedTextView, using the seek bar's max and
 * the shared progress read at call time.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.SeekBar
import android.widget.TextView

import kotlin.jvm.internal.Ref

class ToneLayoutUpdate(val fragment: QuestionTestCenterFragment,val tvToneNum: TextView,
                       private val seekBar: SeekBar,private val progress: Ref.IntRef) : Function0<Unit> {
    override fun invoke() {
        fragment.moveSpeedTextView(tvToneNum, seekBar, progress.element,
            seekBar.max,false)
    }
}
