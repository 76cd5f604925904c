/*
 * Binds image addresses into RoundedImageView cells for the header's horizontal photo strip,
 * loading each through Glide with default options. Cell size depends on the total image count:
 * more than three uses itemImageW, exactly three uses itemImageW3, and fewer keep the layout's own
 * size. The square side is the given width minus the cell's end margin, capped at 107dp.
 */
package com.lorlezo.module_tiku.fragment

import androidx.core.view.marginEnd
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView

class HeaderPhotosAdapter(private val imgList: List<String>, private val itemImageW:Int, private val itemImageW3:Int,layoutResId: Int):BaseQuickAdapter<String,BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: String) {
        // Example: itemImageW 260 and marginEnd 10 give 250. At density 3, 107dp is 321px, so the
        // cell is 250x250.
        if(imgList.size>3){
            val layoutParams = holder.itemView.layoutParams
            val width = itemImageW-(holder.itemView.marginEnd)
            layoutParams.height = width.coerceAtMost(SizeUtils.dp2px(107f))
            layoutParams.width = width.coerceAtMost(SizeUtils.dp2px(107f))
            holder.itemView.layoutParams = layoutParams
        }else if(imgList.size==3){
            val layoutParams = holder.itemView.layoutParams
            val width = itemImageW3-(holder.itemView.marginEnd)
            layoutParams.height = width.coerceAtMost(SizeUtils.dp2px(107f))
            layoutParams.width = width.coerceAtMost(SizeUtils.dp2px(107f))
            holder.itemView.layoutParams = layoutParams
        }
        // The cast requires the item layout's root view to be a RoundedImageView.
        GlideApp.with(holder.itemView)
            .load(item)
            .apply(GlideHelp.defaultOptions())
            .into(holder.itemView as RoundedImageView);
    }
}
