/*
 * Loads each image URL string into a rounded image view through Glide with shared default options.
 * The image is a child click view, so taps on it reach the child-click listener, for example to
 * preview the picture.
 */
package com.lorlezo.module_tiku_online.adapter.high_class

import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 图片 Adapter
 */
class HighZYImgAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.adapter_high_z_y_img) {

    init {
        addChildClickViewIds(R.id.riv_z_y_img)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        val roundedImage = holder.getView<RoundedImageView>(R.id.riv_z_y_img)
        // Starting the request with the view and loading into that same view means a recycled row
        // replaces its earlier request.
        GlideApp.with(roundedImage)
            .load(item)
            .apply(GlideHelp.defaultOptions())
            .into(roundedImage)
    }
}
