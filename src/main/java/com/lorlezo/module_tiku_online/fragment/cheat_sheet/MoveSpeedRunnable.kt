/*
 * Runnable that, when run, hands a MoveSpeedUiAction for the label, shared target offset and
 * SeekBar to uiThread.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.widget.SeekBar
import android.widget.TextView
import com.lorlezo.lib_model.extensions.uiThread
import kotlin.jvm.internal.Ref

/**
 * desc   :在主线程移动速度文字
 */
class MoveSpeedRunnable(private val moveV: TextView, private val moveToX: Ref.IntRef, private val seekBar: SeekBar) : Runnable{
    override fun run() {
        uiThread(MoveSpeedUiAction(moveV, moveToX, seekBar))
    }
}
