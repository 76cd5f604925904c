/*
 * Once the observed view has been laid out, repositions a speed label by handing a
 * MoveSpeedUiAction to uiThread, so the clamp reads real measured widths.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.view.View
import android.view.ViewTreeObserver
import android.widget.SeekBar
import android.widget.TextView
import com.lorlezo.lib_model.extensions.uiThread
import kotlin.jvm.internal.Ref

/**
 * desc   :布局完成后移动速度文字的监听
 */
class MoveSpeedLayoutListener(private val view: View, private val moveV: TextView, private val moveToX: Ref.IntRef, private val seekBar: SeekBar) : ViewTreeObserver.OnGlobalLayoutListener{
    override fun onGlobalLayout() {
        // Unregisters first so the reposition runs only for the first layout pass, not after every
        // later layout.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        uiThread(MoveSpeedUiAction(moveV, moveToX, seekBar))
    }
}
