/*
 * Deferred task that calls moveSpeedTextView with the seek bar's current max and the progress held
 * in the shared IntRef, read when it runs rather than when it is built.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.SeekBar
import android.widget.TextView

import kotlin.jvm.internal.Ref

class SpeedLayoutUpdate(private val fragment: QuestionTestCenterFragment,private val tvSpeedNum: TextView,
                        private val seekSpeedBar: SeekBar,private val speedProgress: Ref.IntRef) : Function0<Unit> {
    override fun invoke() {
        fragment.moveSpeedTextView(tvSpeedNum, seekSpeedBar, speedProgress.element,
            seekSpeedBar.max,false)
    }

}
