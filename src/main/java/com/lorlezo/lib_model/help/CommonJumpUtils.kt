package com.lorlezo.lib_model.help

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens an H5 page in the app's web view.
 */
object CommonJumpUtils {
    fun jumpCommonWeb(webUrl: String, title: String = "", activity: Context) {
        ARouter.getInstance().build("/module_model/WebViewActivity")
                .withString("web_view_title", title)
                .withString("web_view_url", webUrl)
                .navigation(activity)
    }
}
