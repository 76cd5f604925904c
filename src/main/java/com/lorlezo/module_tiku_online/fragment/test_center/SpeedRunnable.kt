/*
 * Runnable that, when run, passes a SpeedRunnableUpdate with the same label, seek bar and shared
 * progress holder to uiThread for the actual repositioning.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.SeekBar
import android.widget.TextView

import com.lorlezo.lib_model.extensions.uiThread

import kotlin.jvm.internal.Ref

class SpeedRunnable(private val fragment: QuestionTestCenterFragment,private val tvSpeedNum: TextView,
                    private val seekSpeedBar: SeekBar,private val speedProgress: Ref.IntRef) : Runnable{
    override fun run() {
        uiThread(SpeedRunnableUpdate(fragment,tvSpeedNum, seekSpeedBar,speedProgress))
    }
}
