/*
 * Same as ToneLayoutUpdate: when invoked, moves the tone label using the seek bar's max and the
 * IntRef's current progress.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.SeekBar
import android.widget.TextView

import kotlin.jvm.internal.Ref

class ToneRunnableUpdate(val fragment: QuestionTestCenterFragment,val tvToneNum: TextView,
                         private val seekBar: SeekBar,private val progress: Ref.IntRef) : Function0<Unit> {
    override fun invoke() {
        fragment.moveSpeedTextView(tvToneNum, seekBar, progress.element,
            seekBar.max,false)
    }
}
