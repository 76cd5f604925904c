/*
 * Passes settings-popup choices to the fragment: the font rate and day/night go to view model live
 * data, the guidebook opens a web page through ARouter, and redo and draft call fragment methods.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.module_tiku_online.widget.detail.SystemSettingPopupWindow2

class TitleBarSettingCallback(private val fragment: TiKuDetailFragment) : SystemSettingPopupWindow2.SystemSettingCallback {
    override fun onGlobalFontChanged(rate: Float) {
        fragment.viewModel?.change?.postValue(rate)
    }

    override fun onDayNightChanged(isDay: Boolean) {
        // The flag is inverted because the view model holds night rather than day.
        fragment.viewModel?.night?.postValue(!isDay)
    }

    override fun onGuidebookClick() {
        ARouter.getInstance()
            .build("/module_model/WebViewActivity")
            .withBoolean("WEB_Q_GUIDEBOOK", true)
            .navigation(fragment.mActivity)
    }

    override fun onRedoClick() {
        fragment.redoQuestion()
    }

    override fun onDraftClick() {
        fragment.showDrawingPop()
    }
}
