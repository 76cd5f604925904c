/*
 * Builds a new SystemSettingPopupWindow4 for the owner's activity on each call, sets top popup
 * gravity and bottom-aligned background, and returns it without showing it, so the caller decides
 * when it is displayed.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.view.Gravity

import com.lorlezo.module_tiku_online.widget.detail.SystemSettingPopupWindow4


internal class SystemSettingWindowProvider(
    private val owner: CheatSheetQuestionFragment
) : Function0<SystemSettingPopupWindow4> {
    override fun invoke(): SystemSettingPopupWindow4 {
        val systemSettingPopupWindow4 = SystemSettingPopupWindow4(owner.mActivity)
        systemSettingPopupWindow4.setPopupGravity(Gravity.TOP)
        systemSettingPopupWindow4.setAlignBackground(true)
        systemSettingPopupWindow4.setAlignBackgroundGravity(Gravity.BOTTOM)
        return systemSettingPopupWindow4
    }
}
