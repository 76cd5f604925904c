/*
 * Handles the pitch-down button by lowering the shared pitch by 0.5, with a floor of 0.5. It then
 * syncs the SeekBar, label, arrow drawables and helper setting, and replays the current item.
 * currentPitch and progress are Ref holders, so any other code holding the same Ref sees these
 * changes.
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
 * desc   :音调减点击实体类
 */
internal class PitchDownClick(private val currentPitch: Ref.FloatRef, private val fragment: CheatSheetQuestionFragment,private val progress :Ref.IntRef,private val seekBar: SeekBar,private val tvToneNum : TextView,private val ivPro : ImageView,private val ivNext : ImageView) : Function1<XUIRelativeLayout,Unit>{
    override fun invoke(p1: XUIRelativeLayout) {
        // At or below the floor, only a toast is shown and the value is pinned to 0.5; nothing
        // else changes.
        if (currentPitch.element <= 0.5f){
            ToastUtils.showShort("前面没有了~")
            currentPitch.element = 0.5f
        }else{
            // Playback is stopped before the new pitch is stored and restarted afterwards at the
            // presenter's current index.
            fragment.stopAudio()
            // The value is stepped in tenths, so 1.5 gives (15 - 5) / 10 = 1.0.
            currentPitch.element = (currentPitch.element * 10 - 5) / 10
            // Each 0.5 of pitch is one SeekBar step: 1.0 gives 10 / 5 = 2, 0.5 gives step 1 and
            // 5.0 gives step 10.
            progress.element = (currentPitch.element * 10).toInt() / 5
            seekBar.progress = progress.element
            tvToneNum.text = "声音" + progress.element
            TiKuOnLineHelper.setTCPitch(currentPitch.element)
            fragment.playCurrentText(fragment.mPresenter.currentPlayIndex)
            // The flags tell the fragment whether the lowest step (1) or the highest step (10) has
            // been reached.
            fragment.changeProDrawable(ivPro, progress.element == 1)
            fragment.changeNextDrawable(ivNext, progress.element == 10)
            fragment.moveSpeedTextView(tvToneNum, seekBar, progress.element, seekBar.max, true)
        }
    }
}
