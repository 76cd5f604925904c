/*
 * Renders received comments. Each row shows an unread dot, a relative time from sort_ctime against
 * server_time (both seconds, scaled by 1000 to milliseconds), the commenter's header, the received
 * text, and the user's own text with a prefix chosen by t_type. It also shows a jump label chosen
 * by t_type and sheet_type, plus agree and reply counts. Taps are not handled here: init registers
 * six child views, and the base adapter reports their clicks to whoever set its child click
 * listener.
 */
package com.lorlezo.lib_model.adapter

import android.content.res.ColorStateList
import android.widget.ImageView
import com.blankj.utilcode.util.SpanUtils
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.bean.linetiku.PraiseOrCommentMsgBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.lib_model.widget.customlayout.CustomUserInfoView
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.wind.me.xskinloader.SkinManager

/**
 * desc   : 收到的评论
 */
class MyReceiveCommentAdapter : BaseQuickAdapter<PraiseOrCommentMsgBean, BaseViewHolder>(R.layout.item_my_receive_comment) {
    /**
     * Registers the reply, agree, detail, user header, received text and own text views so their
     * taps reach the child click listener.
     */
    init {
        addChildClickViewIds(R.id.tv_reply)
        addChildClickViewIds(R.id.tv_digg)
        addChildClickViewIds(R.id.ll_to_detail)
        addChildClickViewIds(R.id.ll_user_layout)
        addChildClickViewIds(R.id.tv_content)
        addChildClickViewIds(R.id.tv_my_content)
    }

    override fun convert(holder: BaseViewHolder, item: PraiseOrCommentMsgBean) {
        holder.getView<XUILinearLayout>(R.id.ll_to_detail).borderColor = SkinManager.get().getColor(R.color.gray_e8e8e8)
        holder.getView<ImageView>(R.id.adapter_look_arrow).imageTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_cccccc))
        //是否已读
        val civ_read_status = holder.getView<CircleImageView>(R.id.civ_read_status)
        // Only is_read "1" hides the dot; null or any other value shows it.
        when (item.is_read) {
            "1" -> civ_read_status.inVisible()
            else -> civ_read_status.visible()
        }
        //时间
        holder.setText(R.id.tv_time, TimeUtil.getFriendlyTimeSpanByNow(checkNullOrEmptyReturn0(item.sort_ctime).toLong() * 1000,checkNullOrEmptyReturn0(item.server_time).toLong() * 1000))
        // Tapping the header opens the commenter's home page, using the item's app id and type,
        // the current user's id and the sender's ids.
        holder.getView<CustomUserInfoView>(R.id.custom_receive_comment_user_info).setHeaderLayout(true, item.nickname, item.avatar, item.hospital, item.colleges_name, item.is_official, item.is_examine, item.identity_type, "",
            whereFrom = "1",
            nickNameColor = R.color.color_2D549A,
            clickListener = {
                ARouterUtils.goToPersonalHomePage(item.app_id.detailAppId(), item.app_type.detailAppType(), UserUtils.getBigUserID(), item.from_big_user_id, item.from_user_id, context)
            })
        // A null title, or one that is blank after trimming, falls back to the image-only label.
        holder.setText(R.id.tv_content, item.title?.trim().emptyWithDefault("仅上传了图片"))

        // Builds the own-text line as a prefix plus content; setForegroundColor follows the
        // content append, so only the content is grey.
        val spanUtils = SpanUtils()
        // t_type 24 and 22 get their own prefixes; anything else, null included, gets the comment
        // prefix.
        when (item.t_type) {
            "24" -> spanUtils.append("我的纠错：")
            "22" -> spanUtils.append("我的帖子：")
            else -> spanUtils.append("我的评论：")
        }
        spanUtils.append(item.content?.trim().emptyWithDefault("仅上传了图片")).setForegroundColor(SkinManager.get().getColor(R.color.color_999999))
        holder.setText(R.id.tv_my_content, spanUtils.create())

        // Branch order matters: t_type 22, 23 and 26 are checked before sheet_type, so t_type 22
        // with sheet_type 70 still shows the post label. Unmatched rows get the question label.
        var btnBtn = when {
            item.t_type == "22" || item.t_type == "23" -> "查看原帖"
            item.t_type == "26" -> "查看考试流程"
            item.sheet_type == "110" || item.sheet_type == "70" || item.sheet_type == "100" || item.sheet_type == "80" || item.t_type == "25" -> "查看考点"
            else -> "查看原题"
        }
        holder.setText(R.id.tv_look_btn, btnBtn)
        // The count shows 0 when digg_count is null or empty, and the text is red only when
        // is_digg is "1".
        if (item.is_digg == "1") {
            holder.setTextColor(R.id.tv_digg, SkinManager.get().getColor(R.color.red_FA6C58))
            holder.setText(R.id.tv_digg, "已赞同(${checkNullOrEmptyReturn0(item.digg_count)})")
        } else {
            holder.setTextColor(R.id.tv_digg, SkinManager.get().getColor(R.color.gray_666666))
            holder.setText(R.id.tv_digg, "赞同(${checkNullOrEmptyReturn0(item.digg_count)})")
        }
        // Zero, null or empty counts show the bare label; reply_num "3" gives 回复(3).
        if (checkNullOrEmptyReturn0(item.reply_num) == "0") {
            holder.setText(R.id.tv_reply, "回复")
        } else {
            holder.setText(R.id.tv_reply, "回复(${item.reply_num})")
        }
    }

}
