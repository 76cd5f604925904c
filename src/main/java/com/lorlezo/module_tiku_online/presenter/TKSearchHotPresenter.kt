/*
 * Handles a tap on a home message item when its is_link is "1". The item's ltype is first turned
 * into a jump type. The item's URL then opens in the in-app web view, goes to ADJumpUtils, or the
 * whole item goes to SystemMessageJumpUtils. Nothing happens for other is_link values.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import android.util.Patterns
import android.webkit.URLUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SystemMessageJumpUtils
import com.lorlezo.module_tiku_online.contract.TKSearchHotContract

class TKSearchHotPresenter : BasePresenter<TKSearchHotContract.View>(), TKSearchHotContract.Presenter {

    override fun refresh() {
    }

    private var jumpMessageId: String  = ""

    override fun initData(bundle: Bundle?) {
        // The "temp_id" entry is optional and defaults to an empty string.
        jumpMessageId = bundle?.getString("temp_id") ?: ""
    }

    override fun jumpDetail(bean: HomeMessageItemBean) {
        if (bean.is_link == "1") {
            // Map the message link type to the jump type used by the jump helpers
            val type = when {
                // For example, ltype "1" gives "3", "2" gives "1", and any other value, including
                // null, gives "2".
                bean.ltype == "1" -> { "3" }
                bean.ltype == "2" -> { "1" }
                else -> { "2" }
            }
            if (!bean.and_url.isNullOrEmpty()) {
                if (checkNotEmpty(type)) {
                    if (type == "2"){
                        // The web type opens only if the URL matches Android's WEB_URL pattern or
                        // passes URLUtil.isValidUrl; if neither holds, nothing happens.
                        if (Patterns.WEB_URL.matcher(bean.and_url ?: "").matches() ||URLUtil.isValidUrl(bean.and_url)){
                            val url = bean.and_url + if (bean.and_url?.contains("?") == true) "&is_night=${if (!NightModeUtil.isNightMode()) "0" else "1"}" else "?is_night=${if (!NightModeUtil.isNightMode()) "0" else "1"}"
                            ARouter.getInstance().build("/module_model/WebViewActivity")
                                    .withString("web_view_url", url)
                                    .withBoolean("WEB_HIDE_TITLE_LINE", true)
                                    .navigation(mView.getCurrentContext())
                        }
                    }else{
                        // Types "1" and "3" pass the raw URL without the night-mode flag.
                        ADJumpUtils.jumpActivityNew(bean.and_url ?: "", type, mView.getCurrentContext())
                    }
                } else {
                    SystemMessageJumpUtils.goToJumpActivity(bean, mView.getCurrentContext())
                }
            } else {
                // Items without and_url are handed whole to SystemMessageJumpUtils.
                SystemMessageJumpUtils.goToJumpActivity(bean, mView.getCurrentContext())
            }
        }
    }
}
