/*
 * Shows a list of video items as photo tiles. Each tile loads its image with Glide, shows the
 * video length converted by `TimeUtil.secToTime`, and applies the night-mode tint. Taps on delete
 * and on the time area are passed to callbacks that the host sets through the two setters. A tap
 * on the photo opens a preview of every item's image.
 */
package com.lorlezo.module_course.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_course.R
import com.makeramen.roundedimageview.RoundedImageView

class VideoChildPhotosAdapter :
    BaseQuickAdapter<ItemVideoBean, BaseViewHolder>(R.layout.item_vod_photo) {
    override fun convert(holder: BaseViewHolder, item: ItemVideoBean) {
        GlideApp.with(context).load(item.img_url).apply(GlideHelp.fitXYOptions())
            .into(holder.getView<ImageView>(R.id.riv_v_p_photo))
        holder.getView<View>(R.id.riv_v_p_photo).applyNightMode()
        holder.setText(R.id.tv_v_p_time, TimeUtil.secToTime(item.vod_time.checkNullOrEmptyReturn0().toInt()))
        holder.getView<TextView>(R.id.tv_v_p_delete).clickWithTrigger {
            // The safe call means a tap does nothing until `setOnDeleteClickLis` has been given a
            // non-null callback. The same holds for play taps and `setOnToPlayLis`.
            deleteClickListener?.invoke(item)
        }
        holder.getView<LinearLayout>(R.id.xll_v_p_time).clickWithTrigger {
            toPlayListener?.invoke(item)
        }
        holder.getView<RoundedImageView>(R.id.riv_v_p_photo).clickWithTrigger {
            // Preview all images of the list, starting at the clicked one
            val imgList = ArrayList<String>()
            // The list is rebuilt from `data` on each tap, so the preview matches the current
            // items, including any removed through `removeItem`.
            data.forEach { imgList.add(it.img_url) }
            // Subtracting the header count turns the adapter row into an index of `imgList`. For
            // example, with one header, a tap on row 3 opens image 2.
            ImageShowUtils.showPreviewImg(context, it, imgList, holder.layoutPosition - headerLayoutCount, false)
        }
    }


    private var deleteClickListener: ((ItemVideoBean) -> Unit)? = null
    fun setOnDeleteClickLis(click: ((ItemVideoBean) -> Unit)?) {
        this.deleteClickListener = click
    }

    private var toPlayListener: ((ItemVideoBean) -> Unit)? = null
    fun setOnToPlayLis(click: ((ItemVideoBean) -> Unit)?) {
        this.toPlayListener = click
    }

    /**
     * The `contains` check makes removing a bean that is not in the list a no-op. It does not
     * throw.
     */
    fun removeItem(bean: ItemVideoBean){
        if (data.contains(bean)){
            remove(bean)
        }
    }
}
