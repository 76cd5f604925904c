/*
 * Binds search-result posts into item_forum_search_post rows. Title and content are rendered as
 * HTML, so markup returned with the results shows as formatting, and null text is treated as
 * empty.
 */
package com.lorlezo.lib_model.adapter

import android.text.Html

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.forum.ForumItemDetailBean
import com.wind.me.xskinloader.SkinManager

//无图
class ForumSearchPostAdapter(list: List<ForumItemDetailBean>) : BaseQuickAdapter<ForumItemDetailBean, BaseViewHolder>(R.layout.item_forum_search_post, list) {


    override fun convert(helper: BaseViewHolder, item: ForumItemDetailBean) {
        showNormalView(helper, item)
    }

    //无图的 类型
    private fun showNormalView(helper: BaseViewHolder, item: ForumItemDetailBean) {
        helper.setText(R.id.tv_update_time, item.utime)
        helper.setText(R.id.tv_title, Html.fromHtml(item.title ?: ""))
        helper.setText(R.id.tv_content, Html.fromHtml(item.content ?: ""));
        helper.setText(R.id.tv_comment_num, "${item.comment_count} 评论")
        // The comment bubble background and count colour are set by resource id through
        // SkinManager, the same way ForumMutiItemAdapter styles its rows.
        SkinManager.get().setViewBackground(helper.getView(R.id.lt_comment_circle), R.drawable.shape_radius_gray_ract_9)
        SkinManager.get().setTextViewColor(helper.getView(R.id.tv_comment_num), R.color.gray_999999)


    }

}
