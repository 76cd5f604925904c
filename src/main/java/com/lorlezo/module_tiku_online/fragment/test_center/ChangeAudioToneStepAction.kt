/*
 * Handles a tap on the lower-pitch control by lowering the shared pitch by 0.5. It then syncs the
 * seek bar, label and end icons, stores the pitch and replays the current text.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import kotlin.jvm.internal.Ref

internal class ChangeAudioToneStepAction(private val currentPitch: Ref.FloatRef, private val fragment: QuestionTestCenterFragment, private val progress: Ref.IntRef, private val seekBar: SeekBar,private val tvToneNum:TextView,private val ivPro: ImageView,private val ivNext: ImageView) : (XUIRelativeLayout) -> Unit {
    override fun invoke(layout: XUIRelativeLayout) {
        // 0.5 is the floor; at or below it the pitch is clamped and nothing else changes.
        if (currentPitch.element <= 0.5f) {
            ToastUtils.showShort("前面没有了~")
            currentPitch.element = 0.5f
            return
        }
        fragment.stopAudio()
        currentPitch.element = ((currentPitch.element * 10 - 5) / 10).toFloat()
        // Progress counts half steps: pitch 1.5 becomes 1.0, giving 10 / 5 = 2. Pitch 0.5 gives 1,
        // which passes true to changeProDrawable, and pitch 5.0 gives 10 for changeNextDrawable.
        progress.element = ((currentPitch.element * 10).toInt() / 5).toInt()
        seekBar.progress = progress.element
        tvToneNum.text = "声音${progress.element}"
        TiKuOnLineHelper.setTCPitch(currentPitch.element)
        fragment.playCurrentText(fragment.mPresenter.currentPlayIndex)
        fragment.changeProDrawable(ivPro,progress.element == 1)
        fragment.changeNextDrawable(ivNext,progress.element == 10)
        fragment.moveSpeedTextView(tvToneNum,seekBar,progress.element,seekBar.max,true)
    }
}
