/*
 * Click handler that builds a new settings popup on every click and stores it on the fragment,
 * replacing any earlier reference. It then routes the popup's callbacks back to the fragment and
 * shows it anchored to view_pop_line.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.widget.detail.SystemSettingPopupWindow3

class ShowSettingPopupAction(private val fragment: QuestionTestCenterFragment) : Function1<LinearLayout, Unit> {
    override fun invoke(p1: LinearLayout) {
        fragment.systemSettingPopupWindow = SystemSettingPopupWindow3(fragment.mActivity as Context)
        // The callback is attached before the popup is shown, so font, day/night and error events
        // reach the fragment.
        fragment.systemSettingPopupWindow?.callback = SystemSettingCallbackImpl(fragment)
        fragment.systemSettingPopupWindow?.setPopupGravity(Gravity.TOP)
        fragment.systemSettingPopupWindow?.setAlignBackground(true)
        fragment.systemSettingPopupWindow?.setBackgroundColor(fragment.resources.getColor(R.color.transparent))
        // The fragment's view must exist here, because the !! throws if it is null.
        fragment.systemSettingPopupWindow?.showPopupWindow(fragment.view!!.findViewById<View>(R.id.view_pop_line))
    }

}
