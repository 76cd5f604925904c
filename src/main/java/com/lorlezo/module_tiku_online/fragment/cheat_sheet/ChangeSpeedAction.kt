/*
 * Steps the shared playback speed up by one notch, up to 3x, then stops audio, saves the new
 * speed, replays the current item and updates the seek bar, label and arrow icons. Because the
 * speed and progress are Ref boxes, the fragment sees every change.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout

import kotlin.jvm.internal.Ref

internal class ChangeSpeedAction(
    private val currentSpeed: Ref.FloatRef,
    private val owner: CheatSheetQuestionFragment,
    private val speedProgress: Ref.IntRef,
    private val seekSpeedBar: SeekBar,
    private val tvSpeedNum: TextView,
    private val ivSpeedPro: ImageView,
    private val ivSpeedNext: ImageView
) : Function1<XUIRelativeLayout, Unit> {
    override fun invoke(it: XUIRelativeLayout) {
        // At or above 3x nothing is replayed or moved: the speed is pinned back to exactly 3 and a
        // short toast is shown.
        if (currentSpeed.element >= 3F) {
            ToastUtils.showShort("前面没有了~")
            currentSpeed.element = 3F
        } else {
            owner.stopAudio()
            // Speed rises in 0.25 steps below 2x and in 0.5 steps from 2x on
            speedProgress.element =
                (if (currentSpeed.element >= 2F) {
                    // Example: 2.0 becomes 2.5, giving (0.5 / 0.5) + 8 - 1 = 8, and 2.5 becomes
                    // 3.0, giving 9, the top slot.
                    currentSpeed.element += 0.5F
                    ((currentSpeed.element - 2) / 0.5).toInt() + 8
                } else {
                    // Example: 1.0 becomes 1.25, giving 5 - 1 = 4, and 1.75 becomes 2.0, giving 7,
                    // so the two branches meet without a gap.
                    currentSpeed.element += 0.25F
                    (currentSpeed.element / 0.25).toInt()
                }) - 1
            seekSpeedBar.progress = speedProgress.element
            tvSpeedNum.text = currentSpeed.element.toString() + "x"
            TiKuOnLineHelper.setTCSpeed(currentSpeed.element)
            owner.playCurrentText(owner.mPresenter.currentPlayIndex)
            // These flags are true only at progress 1 (0.5x) and progress 9 (3x).
            owner.changeProDrawable(ivSpeedPro, speedProgress.element == 1)
            owner.changeNextDrawable(ivSpeedNext, speedProgress.element == 9)
            owner.moveSpeedTextView(
                tvSpeedNum,
                seekSpeedBar,
                speedProgress.element,
                seekSpeedBar.max,
                true
            )
        }
    }
}
