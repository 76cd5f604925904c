/*
 * Routes events from the settings popup into the fragment: the font rate and the theme go to view
 * model LiveData, and error clicks go to toErrorCorrection.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import com.lorlezo.module_tiku_online.widget.detail.SystemSettingPopupWindow3

class SystemSettingCallbackImpl(private val fragment: QuestionTestCenterFragment) : SystemSettingPopupWindow3.SystemSettingCallback{

    override fun onGlobalFontChanged(rate: Float) {
        fragment.viewModel?.change?.postValue(rate)
    }

    override fun onDayNightChanged(isDay: Boolean) {
        // Inverted because the view model keeps a night flag while the popup reports day.
        fragment.viewModel?.night?.postValue(!isDay)
    }

    override fun onErrorClick() {
        fragment.toErrorCorrection()
    }

}
