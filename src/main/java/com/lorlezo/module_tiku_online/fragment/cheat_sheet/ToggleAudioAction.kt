/*
 * Click handler that toggles audio. It uses the visibility of the ab_audio floating button to tell
 * whether audio is showing.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.lorlezo.lib_model.widget.AttachButton
import com.lorlezo.module_tiku_online.R

internal class ToggleAudioAction(
    private val fragment: CheatSheetQuestionFragment
) : (LinearLayout) -> Unit {
    override fun invoke(layout: LinearLayout) {
        if (fragment.view!!.findViewById<AttachButton>(R.id.ab_audio).visibility == View.VISIBLE) {
            // Simulates a click on the close icon, so its own handler stops playback.
            fragment.view!!.findViewById<ImageView>(R.id.iv_close_audio).performClick()
        } else {
            // Starts play-all mode from the first item, index 0. The presenter fields are set
            // before showAudioLayout(0) runs.
            fragment.mPresenter.isAllAudioPlay = true
            fragment.mPresenter.currentPlayIndex = 0
            fragment.showAudioLayout(0)
        }
    }
}
