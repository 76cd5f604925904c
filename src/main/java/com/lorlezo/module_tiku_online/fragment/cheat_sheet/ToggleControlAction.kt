/*
 * Tap handler that shows or hides the top and bottom control bars, using the top bar's current
 * state to decide.
 */
package com.lorlezo.module_tiku_online.fragment.cheat_sheet

import android.view.View
import android.widget.RelativeLayout
import com.lorlezo.module_tiku_online.R

/**
 * CheatSheetQuestionFragment 中 initView 切换顶部/底部控制栏的 lambda
 */
internal class ToggleControlAction(
    private val fragment: CheatSheetQuestionFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        // isShown is false if this layout or any ancestor is not visible.
        if (fragment.view!!.findViewById<RelativeLayout>(R.id.rl_control_top_layout).isShown) {
            fragment.hideTopBottomControl()
        } else {
            fragment.showTopBottomControl()
        }
    }
}
