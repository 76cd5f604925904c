package com.lorlezo.lib_model.help

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.find.ItemShopPropertyBean
import com.lorlezo.lib_model.util.ADJumpUtils

/**
 * The buttons of a bought item: go and study it, or see where a parcel is.
 */
class BuyJumpHelper(private val activity: AppCompatActivity) {

    /** Opens what the item bought (its bank, course or service) through its jump link. */
    fun checkHaveCurrentTiKu(item: ItemShopPropertyBean) {
        val url = item.and_url
        if (url.isNullOrEmpty()) {
            ToastUtils.showShort("暂无可学习的内容")
            return
        }
        ADJumpUtils.jumpActivityNew(url, "1", activity)
    }

    /** Shows the delivery tracking page. */
    fun jumpWuLiu(url: String?) {
        if (url.isNullOrEmpty()) {
            ToastUtils.showShort("暂无物流信息")
            return
        }
        ARouter.getInstance().build("/module_model/WebViewActivity")
                .withString("web_view_title", "查看物流")
                .withString("web_view_url", url)
                .navigation(activity)
    }
}
