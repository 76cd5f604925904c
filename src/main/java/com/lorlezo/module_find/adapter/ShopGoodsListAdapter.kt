/*
 * Binds a sectioned goods list in which header rows carry a category name and item rows show one
 * product taken from the bean's itemGoods. The base adapter routes header beans to convertHeader
 * and item beans to convert, both using the same bean type. Item rows load the thumbnail and label
 * icons with Glide, choose between group-buy and ordinary pricing, and dim images in night mode.
 */
package com.lorlezo.module_find.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.find.ItemShopGoodsBean
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.FormatUtils
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.BaseSectionQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_find.R

class ShopGoodsListAdapter :
        BaseSectionQuickAdapter<ItemShopGoodsBean, BaseViewHolder>(R.layout.adapter_shop_list_header, R.layout.adapter_shop) {

    override fun convertHeader(helper: BaseViewHolder, item: ItemShopGoodsBean) {
        // The row at position 0 hides its divider so nothing is drawn above the first section,
        // while every later header shows it; for example, a header at position 6 gets a visible
        // line.
        if (helper.layoutPosition == 0) {
            helper.setGone(R.id.tv_line, true)
        } else {
            helper.setGone(R.id.tv_line, false)
        }
        helper.setText(R.id.tv_header, item.cate_name)
    }

    override fun convert(holder: BaseViewHolder, goodsBean: ItemShopGoodsBean) {
        val itemGoods = goodsBean.itemGoods
        val img = holder.getView<ImageView>(R.id.adapter_goods_img)
        GlideApp.with(context).load(itemGoods?.thumb_url)
                .apply(GlideHelp.roundedCornersOptions())
                .into(img)
        // Alpha is set in both branches because row views are recycled, so a row dimmed to 0.5 at
        // night would otherwise keep that value after a switch to day mode.
        if (NightModeUtil.isNightMode()) {
            img.alpha = 0.5f
        } else {
            img.alpha = 1.0f
        }
        holder.setText(R.id.adapter_goods_name, itemGoods?.goods_name)
        holder.setText(R.id.adapter_sale_info, itemGoods?.sale)
        // A value of "1" shows the group-buy badge and the group-buy price. Any other value,
        // including a null itemGoods, hides the badge and shows the discount range instead, and
        // "¥0" is passed to formatPrice when the chosen field is null.
        if (itemGoods?.is_groupon == "1") {
            holder.setGone(R.id.rb_group, false)
            holder.setText(R.id.adapter_goods_price, FormatUtils.formatPrice(itemGoods.groupon_price?:"¥0"))
        } else {
            holder.setGone(R.id.rb_group, true)
            holder.setText(R.id.adapter_goods_price, FormatUtils.formatPrice(itemGoods?.price_discount_range?:"¥0"))
        }
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 16)
        params.setMargins(10, 5, 10, 5)
        if (itemGoods != null) {
            val inflater = LayoutInflater.from(context)
            // The label container is emptied before inflating so that a recycled row does not keep
            // the previous product's labels beside the new ones; one label view is then added for
            // each entry in label_img_url.
            holder.getView<LinearLayout>(R.id.adapter_lable).removeAllViews()
            for (i in 0 until itemGoods.label_img_url.size) {
                val inflate = inflater.inflate(R.layout.view_shop_lable_item, null)
                val lableParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                holder.getView<LinearLayout>(R.id.adapter_lable).addView(inflate)
                val imageView = inflate.findViewById<ImageView>(R.id.item_lable)
                GlideApp.with(context).load(itemGoods.label_img_url[i])
                        .apply(GlideHelp.fitCenterOptionsWithoutPlace())
                        .transition(
                                DrawableTransitionOptions.with(
                                        DrawableCrossFadeFactory.Builder(500)
                                                .setCrossFadeEnabled(true)
                                                .build()
                                )
                        )
                        .into(imageView)
                if (NightModeUtil.isNightMode()) {
                    imageView.alpha = 0.5f
                } else {
                    imageView.alpha = 1.0f
                }
            }
        }


    }

}
