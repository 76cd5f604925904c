/*
 * Binds upgrade-level goods rows with a title, a description and a Glide-loaded thumbnail, and
 * paints a blue buy button on every row. Only the first row shows the top label, tinted red-orange
 * through SkinManager. Tapping a row hands its bean to the callback set via setLevelClick. If no
 * callback is set, taps do nothing.
 */
package com.lorlezo.lib_model.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.find.GoodsLevelListBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

/**
 * 等级升级适配器
 */
class AdapterGoodsNoUpgrade : BaseQuickAdapter<GoodsLevelListBean, BaseViewHolder>(R.layout.item_goods_upgrade_no) {

    private var levelClickListener: ((GoodsLevelListBean) -> Unit)? = null
    fun setLevelClick(lis: ((GoodsLevelListBean) -> Unit)?) {
        levelClickListener = lis
    }

    override fun convert(holder: BaseViewHolder, item: GoodsLevelListBean) {
        holder.setText(R.id.tv_up_title, item.title)
        holder.setText(R.id.tv_up_des, item.titledesc)
        // setGone hides the view when its flag is true, so the label stays visible only at layout
        // position 0, and the tinting below runs only for that row.
        holder.setGone(R.id.ll_top_label, holder.layoutPosition != 0)
        if (holder.layoutPosition == 0) {
            holder.getView<RoundButton>(R.id.rb_top_label).setBtnSolidColor(SkinManager.get().getColor(R.color.color_e85b46))
            holder.getView<RoundButton>(R.id.tv_top_label_down).backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_e85b46))
        }
        // Night-mode styling is applied to the thumbnail view on every bind, because recycled
        // holders are rebound here.
        holder.getView<View>(R.id.riv_up_goods).applyNightMode()
        holder.getView<RoundButton>(R.id.rb_up_goods_buy).setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
        GlideApp.with(context)
                .load(item.thumb_url)
                .apply(GlideHelp.appLabelOptions())
                .into(holder.getView<ImageView>(R.id.riv_up_goods))
        // The listener is registered on every bind with this call's item captured, so a recycled
        // holder reports the bean it currently shows.
        holder.itemView.clickWithTrigger {
            levelClickListener?.invoke(item)
        }

    }
}
