/*
 * Runnable that, when run, passes a ToneRunnableUpdate with the same tone label, seek bar and
 * shared progress holder to uiThread.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.SeekBar
import android.widget.TextView

import com.lorlezo.lib_model.extensions.uiThread

import kotlin.jvm.internal.Ref

class ToneRunnable(private val fragment: QuestionTestCenterFragment,private val tvToneNum: TextView,
                   private val seekBar: SeekBar,private val progress: Ref.IntRef) : Runnable{
    override fun run() {
        uiThread(ToneRunnableUpdate(fragment,tvToneNum, seekBar,progress))
    }
}
