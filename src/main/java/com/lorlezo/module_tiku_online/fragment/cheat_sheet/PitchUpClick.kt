/*
 * Handles the pitch-up button by raising the shared pitch by 0.5, with a ceiling of 5.0. It then
 * updates the same SeekBar, label, arrow drawables and helper setting as the pitch-down handler,
 * and replays the current item. The Ref holders it receives carry the changes to any other code
 * that holds them.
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
 * desc   :音调加点击实体类
 */
internal class PitchUpClick(private val currentPitch: Ref.FloatRef, private val fragment: CheatSheetQuestionFragment,private val progress :Ref.IntRef,private val seekBar: SeekBar,private val tvToneNum : TextView,private val ivPro : ImageView,private val ivNext : ImageView) : Function1<XUIRelativeLayout,Unit>{
    override fun invoke(p1: XUIRelativeLayout) {
        // At or above the ceiling, only a toast is shown and the value is pinned to 5.0.
        if (currentPitch.element >= 5f){
            ToastUtils.showShort("前面没有了~")
            currentPitch.element = 5.0f
        }else{
            fragment.stopAudio()
            // The value is stepped in tenths, so 4.5 gives (45 + 5) / 10 = 5.0.
            currentPitch.element = (currentPitch.element * 10 + 5) / 10
            // Each 0.5 of pitch is one step, so 5.0 gives 50 / 5 = 10, the top step.
            progress.element = (currentPitch.element * 10).toInt() / 5
            seekBar.progress = progress.element
            tvToneNum.text = "声音" + progress.element
            TiKuOnLineHelper.setTCPitch(currentPitch.element)
            fragment.playCurrentText(fragment.mPresenter.currentPlayIndex)
            // The drawables change when step 1 or step 10 is reached.
            fragment.changeProDrawable(ivPro, progress.element == 1)
            fragment.changeNextDrawable(ivNext, progress.element == 10)
            fragment.moveSpeedTextView(tvToneNum, seekBar, progress.element, seekBar.max, true)
        }
    }
}
