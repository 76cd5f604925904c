package com.lorlezo.lib_model.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean

/**
 * Opens the target of an ad, banner or menu entry.
 */
object ADJumpUtils {

    /**
     * [url] by [type]: "2" an H5 page in the app's WebView, "3" the system browser; otherwise an
     * app route ("/group/Activity?key=value" opens that screen with the query as string extras),
     * an http(s) link in the WebView, or any other link through the system.
     */
    @JvmStatic
    fun jumpActivityNew(url: String, type: String, context: Context) {
        if (url.isEmpty()) return
        when {
            type == "2" -> openWeb(url, context)
            type == "3" -> openSystem(url, context)
            url.startsWith("/") -> {
                val uri = Uri.parse(url)
                val postcard = ARouter.getInstance().build(uri.path)
                for (name in uri.queryParameterNames) {
                    postcard.withString(name, uri.getQueryParameter(name))
                }
                postcard.navigation(context)
            }
            url.startsWith("http://") || url.startsWith("https://") -> openWeb(url, context)
            else -> openSystem(url, context)
        }
    }

    private fun openWeb(url: String, context: Context) {
        val night = if (NightModeUtil.isNightMode()) "1" else "0"
        ARouter.getInstance().build("/module_model/WebViewActivity")
            .withString("web_view_url", url + (if (url.contains("?")) "&" else "?") + "is_night=" + night)
            .navigation(context)
    }

    private fun openSystem(url: String, context: Context) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks to join the teacher's group: WeChat customer service, or the QQ group [qqGroupId].
     */
    @JvmStatic
    fun showAdDialog(activity: AppCompatActivity, jumpType: String?, teacherGroupId: String?, qqGroupId: String?) {
        val isQQ = jumpType == ItemAdBean.JumpType.QQ_GROUP || jumpType == ItemAdBean.JumpType.QQ
        AlertDialog.Builder(activity)
            .setMessage(if (isQQ) "加入QQ学习群" else "添加老师微信")
            .setNegativeButton("取消", null)
            .setPositiveButton("去加入") { _, _ ->
                if (isQQ) {
                    if (!qqGroupId.isNullOrEmpty()) {
                        openSystem("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=$qqGroupId&card_type=group&source=qrcode", activity)
                    }
                } else {
                    WxTeacherServiceUtil.goWxService(activity)
                }
            }
            .show()
    }
}
