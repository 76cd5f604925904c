/*
 * Renders the hot-post ranking. Each row's title is a span string made of three parts in order: a
 * rank badge chosen by row position, an optional post-type icon chosen by cycle_property, and the
 * title. Each icon is an image span laid over a placeholder space, so the title text starts after
 * the icons. The row also shows utime as raw text and a browse count.
 */
package com.lorlezo.module_forum.adapter

import android.text.Spannable
import android.text.style.DynamicDrawableSpan
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.lorlezo.lib_model.widget.TopImageSpan
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_forum.R

class ForumHotAdapter : BaseQuickAdapter<ForumItemDetailBean, BaseViewHolder>(R.layout.item_forum_hot) {
    override fun convert(helper: BaseViewHolder, item: ForumItemDetailBean) {
        // Rows 0 to 19 get badges ic_hot_1 to ic_hot_20, and every later row reuses ic_hot_20. For
        // example, layoutPosition 3 gives ic_hot_4 and 25 gives ic_hot_20.
        val ic_hot = when (helper.layoutPosition) {
            0 -> R.drawable.ic_hot_1
            1 -> R.drawable.ic_hot_2
            2 -> R.drawable.ic_hot_3
            3 -> R.drawable.ic_hot_4
            4 -> R.drawable.ic_hot_5
            5 -> R.drawable.ic_hot_6
            6 -> R.drawable.ic_hot_7
            7 -> R.drawable.ic_hot_8
            8 -> R.drawable.ic_hot_9
            9 -> R.drawable.ic_hot_10
            10 -> R.drawable.ic_hot_11
            11 -> R.drawable.ic_hot_12
            12 -> R.drawable.ic_hot_13
            13 -> R.drawable.ic_hot_14
            14 -> R.drawable.ic_hot_15
            15 -> R.drawable.ic_hot_16
            16 -> R.drawable.ic_hot_17
            17 -> R.drawable.ic_hot_18
            18 -> R.drawable.ic_hot_19
            19 -> R.drawable.ic_hot_20
            else -> R.drawable.ic_hot_20
        }
        // An unrecognised or null cycle_property gives -1, and the check below then leaves out the
        // type icon.
        val ic_forum_type = when (item.cycle_property) {
            "vote" -> R.drawable.icon_vote
            "enclosure" -> R.drawable.icon_enclosure
            "faq" -> R.drawable.icon_faq
            "experience" -> R.drawable.icon_experience
            "recruit" -> R.drawable.icon_recruit
            else -> -1
        }
        val builder = SpanUtils().create()
        if(ic_hot!=-1){
            val drawable1 = SkinManagerUtils.getDrawable(context, ic_hot)
            // An image span draws its drawable inside the drawable's bounds, so the bounds are set
            // to the intrinsic size. Without bounds the icon would draw nothing.
            drawable1.setBounds(0, 0, drawable1.intrinsicWidth, drawable1.intrinsicHeight)
            val span = TopImageSpan(drawable1, 0)
            builder.append(" ")
            // The span covers only the space just appended. After the badge the builder is one
            // character long, so the range is 0 to 1, and the type icon then covers 1 to 2.
            builder.setSpan(span, builder.length - 1, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if(ic_forum_type!=-1){
            val drawable1 = SkinManagerUtils.getDrawable(context, ic_forum_type)
            drawable1.setBounds(0, 0, drawable1.intrinsicWidth, drawable1.intrinsicHeight)
            val span = CenterImageSpan(drawable1, DynamicDrawableSpan.ALIGN_BASELINE)
            builder.append(" ")
            builder.setSpan(span, builder.length - 1, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        builder.append(item.title)
        helper.getView<TextView>(R.id.tv_name).text=builder
        helper.setText(R.id.tv_time,item.utime.toString())
        helper.setText(R.id.tv_count,"${item.browse_count}次浏览")
    }
}
