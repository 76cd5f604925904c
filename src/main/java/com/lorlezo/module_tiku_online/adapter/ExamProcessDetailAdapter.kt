/*
 * Binds one RecyclerView that mixes exam-process rows with a comment thread, with every row
 * wrapped in a PinnedHeaderEntity. addItemTypes registers a layout for each view type, and convert
 * switches on the holder's view type, casting the entity's data to ForumCommentBean for comment
 * rows or ItemTKExamProcessBean for exam rows. Sort, like, menu, avatar, reply and registration
 * taps are not handled here; they go out through callbacks the host sets, and each callback is
 * skipped while it is unset. Like counts, sort order and reply expansion are written back into the
 * beans, so a rebind redraws them, and each bind creates a new ExamProcessCommentReplyAdapter for
 * nested replies.
 */
package com.lorlezo.module_tiku_online.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.BaseHeaderAdapter
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.tiku.ItemTKExamProcessBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.ADJumpUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.customlayout.CustomUserInfoView
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager

/**
 * The ExplosionField plays the burst animation when a comment is liked, and it is passed on to
 * every nested reply adapter.
 */
class ExamProcessDetailAdapter(var explosionField:ExplosionField) : BaseHeaderAdapter<PinnedHeaderEntity<Any>>(mutableListOf()) {
    companion object {
        /**
         * Each row's view type picks both the layout registered in addItemTypes and the branch
         * taken in convert.
         */
        const val TYPE_COMMENT_HEADER = 2
        const val TYPE_COMMENT = 1
        const val TYPE_EXAM_TITLE = 3
        const val TYPE_EXAM_1 = 4
        const val TYPE_EXAM_2 = 5
        const val TYPE_EXAM_3 = 6
        const val TYPE_EXAM_4 = 7
        const val TYPE_EXAM_5 = 8
    }

    /**
     * The layout IDs must exist in this module's resources; a view type with no registered layout
     * here has no matching layout.
     */
    override fun addItemTypes() {
        addItemType(TYPE_COMMENT_HEADER, R.layout.header_adapter_exam_process_comment)
        addItemType(TYPE_COMMENT, R.layout.adapter_forum_comment)

        addItemType(TYPE_EXAM_TITLE, R.layout.adapter_exam_process_title)
        addItemType(TYPE_EXAM_1, R.layout.adapter_exam_process_type_1)
        addItemType(TYPE_EXAM_2, R.layout.adapter_exam_process_type_2)
        addItemType(TYPE_EXAM_3, R.layout.adapter_exam_process_type_3)
        addItemType(TYPE_EXAM_4, R.layout.adapter_exam_process_type_4)
        addItemType(TYPE_EXAM_5, R.layout.adapter_exam_process_type_5)
    }

    /**
     * Each comment's big_user_id is compared with this value: a match passes "1" to the user-info
     * header, anything else passes "0". The value is also handed to every reply adapter.
     */
    private var authorId = ""

    /**
     * Each listener slot below holds a single callback, and calling a setter again replaces it.
     * Calls use a safe call, so an event that fires before its setter is called does nothing.
     */
    private var diggClickLis: ((ForumCommentBean) -> Unit)? = null


    fun setDiggCommentListener(lis: ((ForumCommentBean) -> Unit)) {
        this.diggClickLis = lis
    }

    private var orderClickLis: ((String) -> Unit)? = null

    fun setOrderListener(lis: ((String) -> Unit)) {
        this.orderClickLis = lis
    }

    /**
     * The arguments are the parent comment (null for a top-level comment), the comment that was
     * tapped, the outer row position, and the reply position (-1 for a top-level comment).
     */
    private var showMenuClickLis: ((ForumCommentBean?, ForumCommentBean, parentPosition: Int, childPosition: Int) -> Unit)? = null

    fun setShowMenuListener(lis: ((ForumCommentBean?, ForumCommentBean, parentPosition: Int, childPosition: Int) -> Unit)) {
        this.showMenuClickLis = lis
    }

    private var toUserHomeLis: ((ForumCommentBean) -> Unit)? = null

    fun setToUserHomeListener(lis: ((ForumCommentBean) -> Unit)) {
        this.toUserHomeLis = lis
    }

    private var toReplyClickLis: ((ForumCommentBean?, ForumCommentBean) -> Unit)? = null

    fun setToReplyListener(lis: ((ForumCommentBean?, ForumCommentBean) -> Unit)) {
        this.toReplyClickLis = lis
    }

    private var testRegistrationClickLis: (() -> Unit)? = null

    fun setTestRegistrationClickLis(lis: () -> Unit) {
        this.testRegistrationClickLis = lis
    }


    /**
     * Every branch except the title branch casts item.data to a concrete bean type. A null item or
     * data of another type throws at that cast, so the list must pair each view type with the
     * matching bean.
     */
    override fun convert(p0: BaseViewHolder, item: PinnedHeaderEntity<Any>?) {
        when (p0.itemViewType) {
            TYPE_COMMENT_HEADER -> {
                val data = item?.data as ForumCommentBean
                val tvOrder = p0.getView<TextView>(R.id.tv_forum_comment_order)
                // The label comes from orderType: "hot" shows sort by popularity, and any other
                // value shows sort by time.
                tvOrder.text = if (data.orderType == "hot") {
                    "按热度排序"
                } else {
                    "按时间排序"
                }
                // A tap flips orderType between "hot" and "new" on the bean itself, so later binds
                // show the new label. The new value is then reported through orderClickLis.
                tvOrder.clickWithTrigger {
                    if (data.orderType == "hot") {
                        data.orderType = "new"
                        tvOrder.text = "按时间排序"
                    } else {
                        data.orderType = "hot"
                        tvOrder.text = "按热度排序"
                    }
                    orderClickLis?.invoke(data.orderType)
                }
            }
            TYPE_COMMENT -> {
                val data = item?.data as ForumCommentBean
                val timeLine = p0.getView<TextView>(R.id.tv_view_line)
                // The pinnedTag "last" marks the final comment, and that row calls inVisible on
                // tv_view_line instead of visible.
                if (item.pinnedTag == "last") {
                    timeLine.inVisible()
                } else {
                    timeLine.visible()
                }
                p0.getView<CustomUserInfoView>(R.id.custom_forum_comment_user_info).setHeaderLayout(
                        true,
                        data.nickname,
                        data.avatar,
                        data.hospital,
                        data.colleges_name,
                        data.is_official,
                        data.is_examine,
                        data.identity_type,
                        data.publish_time,
                        "2", if (authorId == data.big_user_id)"1" else "0",
                        R.color.color_999999,
                        {
                            toUserHomeLis?.invoke(data)
                        }
                )


                p0.setText(R.id.tv_f_c_content, data.content)
                p0.setGone(R.id.tv_f_c_content, !data.content.isNullOrEmpty())
                p0.setGone(R.id.riv_f_c_img, !data.img_url.isNullOrEmpty())
                if (data.img_url.checkNotEmpty()) {
                    p0.getView<View>(R.id.riv_f_c_img).applyNightMode()
                    GlideApp.with(mContext)
                            .load(data.img_url)
                            .apply(GlideHelp.defaultOptions())
                            .into(p0.getView<ImageView>(R.id.riv_f_c_img))
                    p0.setGone(R.id.riv_f_c_img, true)
                } else {
                    p0.setGone(R.id.riv_f_c_img, false)
                }

                p0.getView<CustomUserInfoView>(R.id.custom_forum_comment_user_info).setHeaderContent(
                        data.is_official,
                        data.identity_type,
                        data.colleges_name,
                        data.hospital,
                        data.publish_time,
                        data.is_examine,
                        p0.getView(R.id.tv_f_c_time)
                )

                // checkNullOrEmptyReturn0 normalises digg_count before display, and the same
                // helper guards the toInt call in the like handler.
                p0.setText(R.id.tv_f_c_digg_count, data.digg_count.checkNullOrEmptyReturn0())
                if ("1" == data.is_digg) {
                    p0.getView<ImageView>(R.id.iv_f_c_digg_status)
                            .setBackground(SkinManager.get().getDrawable(R.drawable.ic_dianzan_yes))
                } else {
                    p0.getView<ImageView>(R.id.iv_f_c_digg_status)
                            .setBackground(SkinManager.get().getDrawable(R.drawable.ic_dianzan_no))
                }

                // The count text is hidden when digg_count, after checkLessThan0Return0, equals
                // "0", so only the like icon shows. The text is shown for any other value.
                if (data.digg_count.checkLessThan0Return0() == "0") {
                    p0.getView<View>(R.id.tv_f_c_digg_count).inVisible()
                } else {
                    p0.getView<View>(R.id.tv_f_c_digg_count).visible()
                }

                p0.getView<RoundedImageView>(R.id.riv_f_c_img).clickWithTrigger {
                    ConvertImgUtils.showPreviewImg(mContext, p0.getView(R.id.riv_f_c_img), data.img_url
                            ?: "", true)
                }

                p0.getView<LinearLayout>(R.id.ll_f_c_reply_parent).clickWithTrigger {
                    toReplyClickLis?.invoke(null, data)
                }

                // The like state and count change locally before the callback runs. For example,
                // is_digg "0" with count "3" becomes "1" with "4" and plays the explosion. Tapping
                // again gives "0" with "3". An unlike at count 0 stays at 0.
                p0.getView<LinearLayout>(R.id.ll_f_c_digg).clickWithTrigger {
                    data.is_digg = if ("1" == data.is_digg) "0" else "1"
                    var count = data.digg_count.checkNullOrEmptyReturn0().toInt()
                    if (data.is_digg == "1") {
                        explosionField.explode(p0.getView<View>(R.id.iv_f_c_digg_status))
                        count++
                    } else if (count > 0) {
                        count--
                    }
                    data.digg_count = count.toString()
                    p0.setText(R.id.tv_f_c_digg_count, data.digg_count)
                    diggClickLis?.invoke(data)
                    // Rebinding all rows redraws the like icon, which convert picks from is_digg,
                    // together with the count's visibility.
                    notifyDataSetChanged()
                }
                if (data.reply_comment == null || data.reply_comment.isNullOrEmpty()) {
                    p0.setGone(R.id.ll_f_c_reply, false)
                } else {
                    // A new reply adapter is built on every bind. The number of replies shown is
                    // kept in data.showReplyCount rather than in the adapter, so recycling the row
                    // keeps the expansion.
                    val recyclerView = p0.getView<RecyclerView>(R.id.rv_f_c_reply).linear()
                    val replyAdapter = ExamProcessCommentReplyAdapter(explosionField)
                    // The shown count is raised to at least 1, so the first reply is visible; a
                    // stored showReplyCount of 0 is raised to 1.
                    data.showReplyCount = data.showReplyCount.coerceAtLeast(1)
                    replyAdapter.setShowCount(data.showReplyCount)
                    replyAdapter.setAuthorId(authorId)
                    replyAdapter.setCommentAuthorId(data.big_user_id ?: "")
                    replyAdapter.setNewData(data.reply_comment)
                    replyAdapter.setPCommentId(data.comment_id ?: "")
                    replyAdapter.setDiggCommentListener {
                        diggClickLis?.invoke(it)
                    }
                    // For a reply, the outer comment is passed as the parent, along with this
                    // row's layoutPosition and the reply's own position.
                    replyAdapter.setShowMenuListener { child, childPosition ->
                        showMenuClickLis?.invoke(data, child, p0.layoutPosition, childPosition)
                    }
                    replyAdapter.setToUserHomeListener {
                        toUserHomeLis?.invoke(it)
                    }
                    // A reply to a reply passes the outer comment as the parent, so the host knows
                    // which thread it belongs to.
                    replyAdapter.setToReplyListener {
                        toReplyClickLis?.invoke(data, it)
                    }
                    recyclerView.adapter(replyAdapter)
                    val count = data.reply_comment?.size ?: 0
                    // The expand row appears only when there is more than one reply and some are
                    // hidden. For example, 4 replies with 1 shown gives "expand 3 replies", while
                    // 4 replies with 2 shown gives the generic "expand more replies".
                    if (count != 1 && count > data.showReplyCount) {
                        if (data.showReplyCount == 1) {
                            p0.setText(R.id.tv_f_c_reply_expend, "展开 " + (count - 1) + " 条回复")
                        } else {
                            p0.setText(R.id.tv_f_c_reply_expend, "展开更多回复")
                        }
                        p0.getView<ImageView>(R.id.iv_f_c_reply_expend).backgroundTintList = ColorStateList.valueOf(SkinManager.get().getColor(R.color.color_272F58))
                        p0.setGone(R.id.ll_f_c_reply_expend, true)
                    } else {
                        p0.setGone(R.id.ll_f_c_reply_expend, false)
                    }
                    p0.setGone(R.id.ll_f_c_reply, true)
                }
                // Tapping the text or the image area opens the menu for the top-level comment,
                // with a null parent and -1 as the reply position.
                p0.getView<TextView>(R.id.tv_f_c_content).clickWithTrigger {
                    showMenuClickLis?.invoke(null, data, p0.layoutPosition, -1)
                }
                p0.getView<RelativeLayout>(R.id.rl_f_c_img).clickWithTrigger {
                    showMenuClickLis?.invoke(null, data, p0.layoutPosition, -1)
                }

                p0.getView<LinearLayout>(R.id.ll_f_c_reply_expend).clickWithTrigger {
                    // The adapter is read back from the RecyclerView instead of being captured, so
                    // the handler uses the adapter set by the latest bind.
                    val adapter = p0.getView<RecyclerView>(R.id.rv_f_c_reply).adapter
                    (adapter as ExamProcessCommentReplyAdapter).apply {
                        // Each tap reveals up to five more replies, capped at the list size. For
                        // example, with 12 replies the count goes 1 → 6 → 11 → 12, and at 12 the
                        // expand row is hidden. With 3 replies a single tap goes from 1 to 3.
                        data.showReplyCount = (data.showReplyCount + 5).coerceAtMost(adapter.data.size)
                        if (data.showReplyCount >= adapter.data.size) {
                            p0.setGone(R.id.ll_f_c_reply_expend, false)
                        } else {
                            p0.setText(R.id.tv_f_c_reply_expend, "展开更多回复")
                        }
                        setShowCount(data.showReplyCount)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            TYPE_EXAM_TITLE -> {
                // A title row has no bean and shows only the entity's pinnedHeaderName, or empty
                // text when that is null.
                p0.setText(R.id.tv_a_e_p_t_title, item?.pinnedHeaderName ?: "")
            }
            TYPE_EXAM_1 -> {
                val data = item?.data as ItemTKExamProcessBean
                // When red_text is present, it is added after a space, inside full-width
                // parentheses and in red, following the title.
                val ssb = SpanUtils()
                ssb.append("${data.title}")
                if (!data.red_text.isNullOrEmpty()) {
                    ssb.append(" ")
                    ssb.append("（" + data.red_text + "）").setForegroundColor(SkinManager.get().getColor(R.color.red_d54a47))
                }
                p0.setText(R.id.tv_a_e_p_name_1, ssb.create())
                val desc = p0.getView<TextView>(R.id.tv_a_e_p_des_1)
                if ("1" == data.is_countdown) {
                    // An empty or missing server_time becomes 0 before toLong. server_time and
                    // endTime are compared directly in the same units.
                    val serverTime = data.server_time.checkNullOrEmptyReturn0().toLong()
                    val endTime = data.endTime
                    if (endTime > 0 && serverTime <= endTime) {
                        // The difference is divided by 86400, the number of seconds in a day, and
                        // 1 is added, so any part of a day counts as a full day. For example,
                        // 90000 seconds left gives 1 + 1 = 2 days, and the exact end moment still
                        // shows 1 day.
                        desc.text = "(还剩" + ((endTime - serverTime) / 86400 + 1) + "天截止)"
                        desc.visible()
                    } else {
                        desc.gone()
                    }
                } else {
                    desc.gone()
                }
            }
            // The registration line is shown only when registration has text. The button's look
            // and behaviour depend on the window from startTime to endTime.
            TYPE_EXAM_2 -> {
                val data = item?.data as ItemTKExamProcessBean
                if (data.registration.isNullOrEmpty()) {
                    p0.setGone(R.id.tv_a_e_p_des_2, false)
                } else {
                    p0.setText(R.id.tv_a_e_p_des_2, data.registration)
                    p0.setGone(R.id.tv_a_e_p_des_2, true)
                }
                p0.setText(R.id.tv_a_e_p_name_2, data.title)
                val xRelativeLayout = p0.getView<XUIRelativeLayout>(R.id.xrl_a_e_p_btn_2)
                val curTime = data.server_time.checkNullOrEmptyReturn0().toLong()
                // The window includes both ends. Inside it the border and title use the active
                // blue colours; otherwise they use grey.
                if (curTime >= data.startTime && curTime <= data.endTime) {
                    xRelativeLayout.borderColor = SkinManager.get().getColor(R.color.color_90BAFC)
                    SkinManager.get().setTextViewColor(p0.getView(R.id.tv_a_e_p_name_2), R.color.blue_3982f7)
                } else {
                    xRelativeLayout.borderColor = SkinManager.get().getColor(R.color.gray_cccccc)
                    SkinManager.get().setTextViewColor(p0.getView(R.id.tv_a_e_p_name_2), R.color.gray_999999)
                }
                // The click handler reuses curTime captured at bind time, so the "not started" and
                // "expired" toasts only change after the row is bound again.
                xRelativeLayout.clickWithTrigger {
                    if (curTime < data.startTime) {
                        ToastUtils.showShort("未开始")
                    } else if (curTime > data.endTime) {
                        ToastUtils.showShort("已失效")
                    } else {
                        // When style_type is "2", the row jumps through ADJumpUtils using
                        // android_url and jump_type, with empty strings for nulls. Any other
                        // style_type calls the registration callback.
                        if ("2" == data.style_type) {
                            ADJumpUtils.jumpActivityNew(data.android_url
                                    ?: "", data.jump_type ?: "", mContext)
                        } else {
                            testRegistrationClickLis?.invoke()
                        }
                    }
                }
            }
            TYPE_EXAM_3 -> {
                val data = item?.data as ItemTKExamProcessBean
                val name = p0.getView<TextView>(R.id.tv_a_e_p_name_3)
                name.text = data.title
                // On this row only the title text is clickable, and it jumps with the same
                // android_url and jump_type pair.
                name.clickWithTrigger {
                    ADJumpUtils.jumpActivityNew(data.android_url ?: "", data.jump_type
                            ?: "", mContext)
                }
            }
            TYPE_EXAM_4 -> {
                val data = item?.data as ItemTKExamProcessBean
                p0.setText(R.id.tv_a_e_p_name_4, data.title)
                p0.setText(R.id.tv_a_e_p_des_4, data.sub_title)
                // The whole row is the click target here, unlike the title-only target on
                // TYPE_EXAM_3 rows.
                p0.itemView.clickWithTrigger {
                    ADJumpUtils.jumpActivityNew(data.android_url ?: "", data.jump_type
                            ?: "", mContext)
                }
            }
            // This row type binds no data; its registered layout is shown as it is inflated.
            TYPE_EXAM_5 -> {
            }
        }
    }
}
