/*
 * Binds ForumCommentBean search results to rows that show the author header and the comment text.
 * The adapter takes no callbacks. Tapping the header navigates directly through ARouter to the
 * forum item details route, passing the comment's circle_id as the "circle_id" extra.
 */
package com.lorlezo.module_forum.adapter

import android.text.Html

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.widget.customlayout.CustomUserInfoView
import com.lorlezo.module_forum.R

class AdapterForumSearchComment :
    BaseQuickAdapter<ForumCommentBean, BaseViewHolder>(R.layout.adapter_forum_search_comment) {

    override fun convert(helper: BaseViewHolder, item: ForumCommentBean) {
        helper.getView<CustomUserInfoView>(R.id.custom_forum_search_comment_user_info)
            .setHeaderLayout(
                true,
                item.nickname,
                item.avatar,
                item.hospital,
                item.colleges_name,
                item.is_official,
                item.is_examine,
                item.identity_type,
                item.publish_time,
                "1",
                nickNameColor = R.color.color_2D549A,
                clickListener = {
                    ARouter.getInstance()
                        .build("/module_forum/ForumItemDetailsActivity")
                        .withString(
                            "circle_id",
                            item.circle_id
                        )
                        .navigation(mContext)
                })
        // The content is parsed as HTML, so markup inside it is rendered as styled text rather
        // than shown literally.
        helper.setText(R.id.tv_f_c_content, Html.fromHtml(item.content))
    }
}
