/*
 * Binds each ad entry to a list row. The image url is loaded through Glide with the shared
 * rounded-corner options, and the title and subtitle fill two text views.
 */
package com.lorlezo.module_fushi.adapter

import android.annotation.SuppressLint
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.tiku.SheetADBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.module_fushi.R

/**
 * 广告
 */
class AccessPointsADAdapter :
    BaseQuickAdapter<SheetADBean, BaseViewHolder>(R.layout.item_access_point_ad) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, goodsWaterfullItem: SheetADBean?) {
        // The item is nullable, so a null entry passes a null url to Glide and null texts to
        // setText instead of stopping at a check.
        GlideApp
            .with(mContext)
            .load(goodsWaterfullItem?.img_url)
            .apply(GlideHelp.roundedCornersOptions())
            .into(holder.getView<ImageView>(R.id.adapter_goods_img))
        holder.setText(R.id.adapter_goods_name, goodsWaterfullItem?.title)
        holder.setText(R.id.adapter_sub_name, goodsWaterfullItem?.subtitle)
    }
}
