/*
 * Shows each image URL as a fit-center bitmap that opens a full preview when tapped. In night mode
 * the image is dimmed to half opacity.
 */
package com.lorlezo.lib_model.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.GlideHelpBig
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.NightModeUtil

class ChuShiImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_chu_shi_img) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        val img = helper.getView<ImageView>(R.id.shop_detail_adapter_detail_content)
        img.clickWithTrigger {
            ImageShowUtils.showPreviewImg(mContext, img, item, false)
        }
        GlideApp.with(mContext).asBitmap().load(item)
            .apply(GlideHelpBig.fitCenterOptions()).into(img)
        // Alpha is set in both branches because a recycled holder would otherwise keep the
        // previous row's value.
        if (NightModeUtil.isNightMode()) {
            img.alpha = 0.5f
        } else {
            img.alpha = 1f
        }
    }
}
