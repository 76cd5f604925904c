/*
 * Applies changes from the system setting popup to the question screen.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import androidx.recyclerview.widget.RecyclerView

import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.cheat_sheet.CheatSheetQuestionAdapter
import com.lorlezo.module_tiku_online.widget.detail.SystemSettingPopupWindow4

/**
 * CheatSheetQuestionFragment 中 initView 的 object : SystemSettingPopupWindow4.SystemSettingCallback4
 */
internal class SystemSettingCallbackImpl(
    private val fragment: CheatSheetQuestionFragment
) : SystemSettingPopupWindow4.SystemSettingCallback4 {
    /**
     * The font value passed in is not used; the fragment's changeFontSize runs instead.
     */
    override fun onGlobalFontChanged(font: Float) {
        fragment.changeFontSize()

    }

    /**
     * Switches the fragment's background between day and night.
     */
    override fun onDayNightChanged() {
        fragment.changeBgColor()
    }

    /**
     * Spacing is applied on the rv_c_s_q adapter directly. The cast throws if that list holds a
     * different adapter.
     */
    override fun onSpacingChanged() {
        (fragment.view!!.findViewById<RecyclerView>(R.id.rv_c_s_q).adapter as CheatSheetQuestionAdapter).changeFontSpacing()

    }
}
