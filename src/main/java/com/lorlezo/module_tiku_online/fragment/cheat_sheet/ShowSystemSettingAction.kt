/*
 * Click handler that shows the system setting popup, anchored to the control-center divider view.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.view.View
import android.widget.LinearLayout

import com.lorlezo.module_tiku_online.R

/**
 * CheatSheetQuestionFragment 中 initView 的 lambda
 */
internal class ShowSystemSettingAction(
    private val fragment: CheatSheetQuestionFragment
) : (LinearLayout) -> Unit {
    override fun invoke(layout: LinearLayout) {
        // Rebinding the callback before every show makes the popup's font, day/night and spacing
        // changes reach this fragment.
        fragment.systemSetting.callback = SystemSettingCallbackImpl(fragment)
        // view!! throws if the fragment's view is gone.
        fragment.systemSetting.showPopupWindow(fragment.view!!.findViewById<View>(R.id.v_control_center_line))
    }
}
