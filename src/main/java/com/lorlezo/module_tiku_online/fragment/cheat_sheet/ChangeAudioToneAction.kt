/*
 * Click handler that ignores the tapped layout and calls showChangeAudioTone on the owning
 * fragment.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.widget.RelativeLayout

/**
 * CheatSheetQuestionFragment 中 initView 的 lambda
 */
internal class ChangeAudioToneAction(
    private val fragment: CheatSheetQuestionFragment
) : (RelativeLayout) -> Unit {
    override fun invoke(layout: RelativeLayout) {
        fragment.showChangeAudioTone()
    }
}
