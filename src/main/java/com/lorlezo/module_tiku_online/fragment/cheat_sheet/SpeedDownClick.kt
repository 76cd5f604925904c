/*
 * Handles the speed-down button by lowering the shared speed, with a floor of 0.5. It stops audio,
 * converts the new speed into a SeekBar step and updates the label and helper setting. It then
 * replays the current item and refreshes the arrow drawables and label position.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import kotlin.jvm.internal.Ref

/**
 * desc   :语速减点击实体类
 */
internal class SpeedDownClick(private val currentSpeed: Ref.FloatRef, private val fragment: CheatSheetQuestionFragment,private val speedProgress :Ref.IntRef,private val seekSpeedBar: SeekBar,private val tvSpeedNum : TextView,private val ivSpeedPro : ImageView,private val ivSpeedNext : ImageView) : Function1<XUIRelativeLayout,Unit>{
    override fun invoke(p1: XUIRelativeLayout){
        // At or below 0.5, only a toast is shown and the speed is pinned to 0.5.
        if (currentSpeed.element <= 0.5f){
            ToastUtils.showShort("前面没有了~")
            currentSpeed.element = 0.5f
        }else{
            fragment.stopAudio()
            // Above 2.0 the speed drops in 0.5 steps, and at or below 2.0 in 0.25 steps, so 2.5
            // becomes 2.0 and then 2.0 becomes 1.75.
            if (currentSpeed.element > 2.0f) {
                currentSpeed.element -= 0.5f
            } else {
                currentSpeed.element -= 0.25f
            }
            // Quarter steps are counted up to 2.0 and half steps above it, minus one: 0.5 gives 1,
            // 1.75 gives 6, 2.0 gives 7, 2.5 gives 8 and 3.0 gives 9.
            speedProgress.element = (if (currentSpeed.element > 2.0f) ((currentSpeed.element - 2) / 0.5).toInt() + 8 else (currentSpeed.element / 0.25).toInt()) - 1
            seekSpeedBar.progress = speedProgress.element
            // The label shows the raw float, for example "1.75x".
            tvSpeedNum.text = "${currentSpeed.element}x"
            TiKuOnLineHelper.setTCSpeed(currentSpeed.element)
            fragment.playCurrentText(fragment.mPresenter.currentPlayIndex)
            fragment.changeProDrawable(ivSpeedPro, speedProgress.element == 1)
            // The drawables change at step 1 (speed 0.5) and at step 9.
            fragment.changeNextDrawable(ivSpeedNext, speedProgress.element == 9)
            fragment.moveSpeedTextView(tvSpeedNum, seekSpeedBar, speedProgress.element, seekSpeedBar.max, true)
        }
    }
}
