/*
 * Binds the grid of menu icons on the question-bank home screen. For each item it picks one of
 * four image URLs by the is_icon_below flag and the current night mode, and loads it with Glide. A
 * placeholder from the skin manager stands in while loading and on failure. Rows fade in and get a
 * press-scale effect.
 */
package com.lorlezo.module_tiku_online.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.request.RequestOptions
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.extensions.applyClickScale
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

class TiKuHomeMenuAdapter : BaseQuickAdapter<ItemAdBean, BaseViewHolder>(R.layout.item_tiku_home_grid) {

    init {
        // Uses the alpha fade-in row animation; animationEnable must be true or nothing is
        // animated.
        setAnimationWithDefault(AnimationType.AlphaIn)
        animationEnable = true
    }

    override fun convert(helper: BaseViewHolder, item: ItemAdBean) {
        // One drawable from the active skin serves as both the loading image and the error image,
        // so a failed load looks the same as one still loading.
        val requestOptions = RequestOptions()
                .error(SkinManager.get().getDrawable(R.drawable.icon_tiku_home_placeholder_))
                .placeholder(SkinManager.get().getDrawable(R.drawable.icon_tiku_home_placeholder_))
        // Items with is_icon_below use the icon URLs and the rest use the and_ image URLs; each
        // pair has a night variant picked when night mode is on.
        if (item.is_icon_below){
            if (NightModeUtil.isNightMode()){
                GlideApp.with(context)
                        .load(item.night_icon_url)
                        .apply(requestOptions)
                        .into(helper.getView<ImageView>(R.id.iv_tab_icon))
            }else{

                GlideApp.with(context)
                        .load(item.icon_url)
                        .apply(requestOptions)
                        .into(helper.getView<ImageView>(R.id.iv_tab_icon))
            }
        }else{
            if (NightModeUtil.isNightMode()){
                GlideApp.with(context)
                        .load(item.and_night_img_url)
                        .apply(requestOptions)
                        .into(helper.getView<ImageView>(R.id.iv_tab_icon))
            }else{
                GlideApp.with(context)
                        .load(item.and_img_url)
                        .apply(requestOptions)
                        .into(helper.getView<ImageView>(R.id.iv_tab_icon))
            }

        }

        // Applied on every bind, because rows are recycled.
        helper.getView<View>(R.id.item_layout).applyClickScale()
    }
}
