/*
 * Binds forum posts without pictures into item_forum_normal rows: update time, a comment count
 * styled through the skin manager, and a title. In search mode the title is parsed as HTML so its
 * markup is rendered. Otherwise the title is built as a span with up to two leading icons, one for
 * the hot_newest tag and one for cycle_property, each placed on its own space character before the
 * text. isFromSearch is a public flag that the owner sets before rows are bound.
 */
package com.lorlezo.lib_model.adapter

import android.text.Html
import android.text.Spanned
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean
import com.lorlezo.lib_model.util.SkinManagerUtils
import com.lorlezo.lib_model.widget.CenterImageSpan
import com.wind.me.xskinloader.SkinManager

//无图
class ForumMutiItemAdapter(list: List<ForumItemDetailBean>) :
    BaseQuickAdapter<ForumItemDetailBean, BaseViewHolder>(R.layout.item_forum_normal, list) {

    var isFromSearch = false
    private var isFromTopic = false

    override fun convert(helper: BaseViewHolder, item: ForumItemDetailBean) {
        showNormalView(helper, item)
    }

    //无图的 类型
    private fun showNormalView(helper: BaseViewHolder, item: ForumItemDetailBean) {
        helper.setText(R.id.tv_update_time, item.utime)
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        helper.setText(R.id.tv_comment_num, "${item.comment_count} 评论")
        // The comment bubble's background and the count's colour are applied by resource id
        // through SkinManager rather than as fixed values.
        SkinManager.get()
            .setViewBackground(helper.getView(R.id.lt_comment_circle), R.drawable.shape_radius_gray_ract_9)
        SkinManager.get()
            .setTextViewColor(helper.getView(R.id.tv_comment_num), R.color.gray_999999)
        if (isFromSearch) {
            tvTitle.text = Html.fromHtml(item.title ?: "")
        } else {
            //hot_newest  top 置顶  hot  newest
            var drawableHot: Int = -1
            when (item.hot_newest) {
                "top" -> drawableHot = R.drawable.ico_top
                "hot" -> drawableHot = R.drawable.icon_hot
                "newest" -> drawableHot = R.drawable.icon_newest
            }
            //cycle_property 对应的属性图标
            var drawableProperty: Int = -1
            when (item.cycle_property) {
                "vote" -> drawableProperty = R.drawable.icon_vote
                "enclosure" -> drawableProperty = R.drawable.icon_enclosure
                "faq" -> drawableProperty = R.drawable.icon_faq
                "experience" -> drawableProperty = R.drawable.icon_experience
                "recruit" -> drawableProperty = R.drawable.icon_recruit
            }
            // Icons go in a fixed order: hot/top first, then the property icon. With both, indexes
            // 0 and 1 are spaces carrying the two spans and the title starts at 2. With only the
            // property icon, its span lands at 0, because length - 1 is 0 after the first append.
            val builder = SpanUtils().create()
            if (drawableHot != -1) {
                val drawable = SkinManagerUtils.getDrawable(mContext, drawableHot)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val imageSpan = CenterImageSpan(drawable, 1)
                builder.append(" ")
                builder.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            if(drawableProperty != -1){
                val drawable = SkinManagerUtils.getDrawable(mContext, drawableProperty)
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                val imageSpan = CenterImageSpan(drawable, 1)
                builder.append(" ")
                builder.setSpan(imageSpan, builder.length - 1, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            builder.append(item.title ?: "")
            tvTitle.text = builder
        }
    }

    fun setIsTopicDetail(isFromTopic: Boolean) {
        this.isFromTopic = isFromTopic
    }

    /** Hears that a post's like went through, as the detail page's showDiggResult does. */
    interface OnDiggClickLis {
        fun onDiggSuccess()
    }
}
