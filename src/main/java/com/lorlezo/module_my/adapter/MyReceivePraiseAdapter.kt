/*
 * Binds notification rows that show an unread dot, the sender's profile header, a title with a
 * relative time, and a description labelled by t_type. Clicks on the description are forwarded to
 * the adapter's child-click listener, and the header callback opens the sender's personal page.
 */
package com.lorlezo.module_my.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_model.bean.linetiku.PraiseOrCommentMsgBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.lib_model.widget.customlayout.CustomUserInfoView
import com.lorlezo.module_my.R

class MyReceivePraiseAdapter :
    BaseQuickAdapter<PraiseOrCommentMsgBean, BaseViewHolder>(R.layout.item_my_receive_praise) {

    override fun convert(helper: BaseViewHolder, item: PraiseOrCommentMsgBean?) {
        //红点
        val clImage = helper.getView<CircleImageView>(R.id.cl_image)
        // Only is_read "1" hides the dot, and it uses inVisible so the row keeps its space. A null
        // item or any other value shows the dot.
        if (item?.is_read == "1") {
            clImage.inVisible()
        } else {
            clImage.visible()
        }
        // Registers tv_des with the adapter's child-click mechanism, so whoever sets the
        // item-child listener handles description taps.
        helper.addOnClickListener(R.id.tv_des)

        val customView = helper.getView<CustomUserInfoView>(R.id.custom_receive_praise_user_info)
        customView.setHeaderLayout(
            true,
            item?.nickname,
            item?.avatar,
            item?.hospital,
            item?.colleges_name,
            item?.is_official,
            item?.is_examine,
            item?.identity_type,
            "",
            "1",
            null,
            R.color.color_2D549A,
            {
                ARouterUtils.goToPersonalHomePage(
                    item?.app_id, item?.app_type, item?.to_big_user_id,
                    item?.from_big_user_id, item?.from_user_id,
                    mContext
                )
            })
        // sort_ctime and server_time are seconds and are multiplied by 1000 for milliseconds. The
        // friendly span is measured against the server's time, not the device clock.
        helper.setText(
            R.id.tv_content_and_time,
            "${item?.title} ${
                TimeUtil.getFriendlyTimeSpanByNow(
                    item?.sort_ctime.checkNullOrEmptyReturn0().toLong() * 1000,
                    item?.server_time.checkNullOrEmptyReturn0().toLong() * 1000
                )
            }"
        )
        // t_type "32" and "37" pick their own prefixes, and every other value, including null,
        // falls back to the comment label.
        val des = when (item?.t_type) {
            "32" -> {
                "我的纠错"
            }
            "37" -> {
                "我的帖子"
            }
            else -> {
                "我的评论"
            }
        }
        // Content is trimmed first, so whitespace-only content also gets the fallback text.
        helper.setText(
            R.id.tv_des,
            "$des:${item?.content?.trim().emptyWithDefault("仅上传了图片")}"
        )
    }
}
