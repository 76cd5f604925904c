/*
 * Renders system message rows: a relative time, an unread dot, a title, an optional image and the
 * content with the matched title colored. Some rows add a feedback sub-description, and each row
 * has a jump button whose label and visibility depend on type, t_type, sheet_type,
 * authentication_reward and is_link. Clicks on the whole item are registered, so the adapter's
 * child-click listener handles them. Every visibility is set both ways on each bind, because rows
 * are recycled.
 */
package com.lorlezo.module_my.adapter

import android.content.res.ColorStateList
import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.TimeUtil
import com.lorlezo.lib_model.widget.CircleImageView
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.module_my.R
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager

class SystemMyssageAdapter : BaseQuickAdapter<HomeMessageItemBean, BaseViewHolder>(R.layout.adapter_system_message) {
    override fun convert(helper: BaseViewHolder, item: HomeMessageItemBean?) {
        // A null item leaves the row unbound.
        item?.apply {
            helper.run {
                addOnClickListener(R.id.adapter_system_message_item)
                // Both timestamps are taken as seconds and multiplied by 1000. The span is
                // measured against server_time, not the device clock; for example, sort_ctime 1000
                // and server_time 1060 give 60000 ms.
                setText(R.id.adapter_system_message_time, TimeUtil.getFriendlyTimeSpanByNow(sort_ctime.checkNullOrEmptyReturn0().toLong() * 1000, server_time.checkNullOrEmptyReturn0().toLong() * 1000))
                helper.getView<CircleImageView>(R.id.adapter_read_status).run {
                    // Any is_read other than "1", including null, shows the dot.
                    if (is_read == "1") inVisible()
                    else visible()
                }
                setText(R.id.adapter_system_message_title, title)
                val ivImage = getView<RoundedImageView>(R.id.adapter_system_content_img)
                val tvContent = helper.getView<TextView>(R.id.adapter_system_message_content)
                // A null or empty img_url hides the image; otherwise Glide loads it and the view
                // is made visible.
                if (img_url.isNullOrEmpty()) {
                    ivImage.gone()
                } else {
                    GlideApp.with(mContext)
                            .load(img_url ?: "")
                            .apply(GlideHelp.appLabelOptionsFix())
                            .into(ivImage)
                    ivImage.visible()
                }
                // Highlight the matched title inside the content
                tvContent.text = Html.fromHtml(
                        if (mate_title.isNullOrEmpty()) content
                        else content?.replace(mate_title ?: "", "<font color='#f16e69'>" + mate_title + "</font>"))
                // In this library setGone(id, true) makes the view visible. The feedback line
                // appears only for t_type 12, 13 and 18.
                if (t_type == "12" || t_type == "13" || t_type == "18") {
                    helper.setText(R.id.adapter_sub_des, item.feedback_content)
                    helper.setGone(R.id.adapter_sub_des_layout, true)
                } else {
                    helper.setGone(R.id.adapter_sub_des_layout, false)
                }
                // The border and arrow tint are reapplied from the skin on every bind, so they
                // follow skin changes.
                helper.getView<XUILinearLayout>(R.id.adapter_look_layout).setBorderColor(SkinManager.get().getColor(R.color.gray_e8e8e8))
                helper.getView<ImageView>(R.id.adapter_look_arrow).imageTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.gray_cccccc))
                // For type "10" the button starts visible and its label comes from t_type. A
                // t_type of 13 with sheet_type 100 or 110 gets its own label, other 12 or 13 rows
                // get the original-question label, and 16 keeps the button only when
                // authentication_reward is "1".
                if (type == "10") {
                    helper.setGone(R.id.adapter_look_layout, true)
                    if (t_type == "12" || t_type == "13") {
                        if (t_type == "13" && sheet_type == "100") {
                            helper.setText(R.id.adapter_jump_btn, "查看单词")
                        } else if (t_type == "13" && sheet_type == "110") {
                            helper.setText(R.id.adapter_jump_btn, "查看详情")
                        } else
                            helper.setText(R.id.adapter_jump_btn, "查看原题")
                    } else if (t_type == "16") {
                        if (item.authentication_reward == "1") {
                            helper.setText(R.id.adapter_jump_btn, "查看详情")
                        } else {
                            helper.setGone(R.id.adapter_look_layout, false)
                        }
                    } else {
                        helper.setText(R.id.adapter_jump_btn, "查看详情")
                    }
                } else {
                    // Outside type "10", the button shows only when is_link is "1".
                    if (is_link == "1") {
                        helper.setText(R.id.adapter_jump_btn, "查看详情")
                        helper.setGone(R.id.adapter_look_layout, true)
                    } else {
                        helper.setGone(R.id.adapter_look_layout, false)
                    }
                }
            }
        }
    }
}
