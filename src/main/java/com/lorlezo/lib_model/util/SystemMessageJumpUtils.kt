/*
 * Opens the targets of system messages, either in an in-app web view reached through an ARouter
 * path or, for one link type, in an external activity through an ACTION_VIEW intent.
 * goToJumpActivity appends an is_night flag of 1 or 0 from NightModeUtil to the message URL.
 * goToJumpSystemActivity passes the URL on unchanged after checking that it looks like a web
 * address.
 */
package com.lorlezo.lib_model.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.webkit.URLUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean

object SystemMessageJumpUtils {
    fun goToJumpActivity(data: HomeMessageItemBean, context: Context) {
        if (!data.info_url.isNullOrEmpty()) {
            var infoUrl =""
            // Picks the separator, so "a?x=1" becomes "a?x=1&is_night=1" while "a" becomes
            // "a?is_night=1".
            if (data.info_url?.contains("?") == true){
                infoUrl=data.info_url+"&is_night=${if(NightModeUtil.isNightMode()) "1" else "0"}"
            }else{
                infoUrl=data.info_url+"?is_night=${if(NightModeUtil.isNightMode()) "1" else "0"}"
            }
            ARouter.getInstance().build("/module_model/WebViewActivity")
                .withString("web_view_title", data.title ?: "")
                .withString("web_view_url", infoUrl)
                .navigation(context)
        }
    }

    fun goToJumpSystemActivity(l_type: String?, info_url: String?, title: String?, context: Context) {

        // Type "1" hands the link to whatever app handles it; any other value, including null,
        // opens it in the in-app web view.
        if (l_type == "1") {
            // Since && binds tighter than ||, the link passes if it is non-empty and matches
            // Patterns.WEB_URL, or if URLUtil.isValidUrl accepts it.
            if (!info_url.isNullOrEmpty() && Patterns.WEB_URL.matcher(info_url).matches() || URLUtil.isValidUrl(info_url)) {
                val t = Intent()
                t.action = Intent.ACTION_VIEW
                t.data = Uri.parse(info_url)
                ActivityUtils.startActivity(t)
            }
        } else {
            if (!info_url.isNullOrEmpty() && Patterns.WEB_URL.matcher(info_url).matches() || URLUtil.isValidUrl(info_url)) {
                ARouter.getInstance().build("/module_model/WebViewActivity")
                    .withString("web_view_title", title ?: "")
                    .withString("web_view_url", info_url)
                    .navigation(context)
            }
        }
    }
}
