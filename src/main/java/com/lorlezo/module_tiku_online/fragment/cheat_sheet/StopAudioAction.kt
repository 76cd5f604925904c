/*
 * Click handler for the close icon that ends audio playback. It hides the floating audio button,
 * resets the audio button state, stops playback and clears the row highlighting in the question
 * list.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.widget.AttachButton
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.cheat_sheet.CheatSheetQuestionAdapter

/**
 * CheatSheetQuestionFragment 中 initView 的 lambda
 */
internal class StopAudioAction(
    private val fragment: CheatSheetQuestionFragment
) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        fragment.view!!.findViewById<AttachButton>(R.id.ab_audio).gone()
        fragment.changeAudioBtn(false)
        fragment.stopAudio()
        val adapter = (fragment.view!!.findViewById<RecyclerView>(R.id.rv_c_s_q).adapter as CheatSheetQuestionAdapter)
        // -1 stands for no playing row. The presenter field is set first, and the adapter copies
        // it, so both stay in step.
        fragment.mPresenter.currentPlayIndex = -1
        adapter.setPlayIndex(fragment.mPresenter.currentPlayIndex)
        // Full refresh, because the row that was playing isn't known here.
        adapter.notifyDataSetChanged()
    }
}
