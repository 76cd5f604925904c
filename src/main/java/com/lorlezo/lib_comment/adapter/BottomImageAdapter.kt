/*
 * Binds each image URL into its rounded item view with Glide's default options. When the whole
 * imgList has more than three entries each cell uses itemImageW, and with exactly three it uses
 * itemImageW3. In both cases the end margin is subtracted, the result is capped at 107dp and the
 * height copies the width to make a square. With fewer than three images the layout's own size is
 * kept.
 */
package com.lorlezo.lib_comment.adapter

import androidx.core.view.marginEnd
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.help.GlideHelp
import com.makeramen.roundedimageview.RoundedImageView

class BottomImageAdapter(private val imgList: List<String>, private val itemImageW:Int,private val itemImageW3:Int,layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: String) {

        if (imgList.size > 3) {
            val layoutParams = holder.itemView.layoutParams
            layoutParams.width =
                (itemImageW - holder.itemView.marginEnd).coerceAtMost(SizeUtils.dp2px(107f))
            layoutParams.height = layoutParams.width
            holder.itemView.layoutParams = layoutParams
        } else if (imgList.size == 3) {
            val layoutParams = holder.itemView.layoutParams
            layoutParams.width =
                (itemImageW3 - holder.itemView.marginEnd).coerceAtMost(SizeUtils.dp2px(107f))
            layoutParams.height = layoutParams.width
            holder.itemView.layoutParams = layoutParams
        }

        GlideApp.with(holder.itemView)
            .load(item)
            .apply(GlideHelp.defaultOptions())
            .into(holder.itemView as RoundedImageView)

    }
}
