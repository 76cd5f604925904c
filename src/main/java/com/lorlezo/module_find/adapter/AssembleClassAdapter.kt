/*
 * Shows each group-course entry as a rounded thumbnail. When a signed-in user taps it, its address
 * opens in the shared WebViewActivity with its title.
 */
package com.lorlezo.module_find.adapter

import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.find.AssembleclassData
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_find.R

class AssembleClassAdapter : BaseQuickAdapter<AssembleclassData, BaseViewHolder>(R.layout.adapter_assemble_course) {
    override fun convert(helper: BaseViewHolder, item: AssembleclassData) {
        GlideApp.with(mContext)
                .load(item.img_thumb)
                .apply(GlideHelp.roundedCornersOptions())
                .into(helper.getView<ImageView>(R.id.adapter_assemble_img))
        // Alpha is set in both branches because a recycled view would otherwise keep the
        // night-mode 0.5 after a switch to day mode.
        if (NightModeUtil.isNightMode()) {
            helper.getView<ImageView>(R.id.adapter_assemble_img).alpha = 0.5f
        } else {
            helper.getView<ImageView>(R.id.adapter_assemble_img).alpha = 1F
        }

        helper.getView<ImageView>(R.id.adapter_assemble_img).setOnClickListener {
            // Taps from a user who is not logged in are ignored. A missing title or address is
            // sent as an empty string.
            if (UserUtils.isLogin()) {
                ARouter.getInstance()
                        .build("/module_model/WebViewActivity")
                        .withString("web_view_title", item.title ?: "")
                        .withString("web_view_url", item.address ?: "")
                        .navigation(mContext)
            }
        }
    }
}
