/*
 * Same work as SpeedLayoutUpdate: when invoked, moves the speed label using the seek bar's max and
 * the IntRef's progress at that moment.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.SeekBar
import android.widget.TextView

import kotlin.jvm.internal.Ref

class SpeedRunnableUpdate(private val fragment: QuestionTestCenterFragment,private val tvSpeedNum: TextView,
                          private val seekSpeedBar: SeekBar,private val speedProgress: Ref.IntRef) : Function0<Unit> {
    override fun invoke() {
        fragment.moveSpeedTextView(tvSpeedNum, seekSpeedBar, speedProgress.element,
            seekSpeedBar.max,false)
    }

}
