/*
 * Binds a forum comment list with two row kinds: a header with the comment count, an empty hint
 * and a sort toggle, and comment rows with author info, text, an optional image, a like control
 * and a nested reply list. The host registers callbacks through the setters, and rows report taps
 * through them. The like toggle, sort toggle and reply expander also change the bound bean in
 * place, so a rebind shows the new state. Each comment row builds its own AdapterForumCommentReply
 * on every bind and forwards its events to the same callbacks with the parent comment added.
 */
package com.lorlezo.module_forum.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.BaseHeaderAdapter
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.customlayout.CustomUserInfoView
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_forum.R
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager

/**
 * The explosionField is used for the like animation here and is handed to every reply adapter, so
 * all rows share one instance.
 */
class AdapterForumComment(var explosionField: ExplosionField) :
        BaseHeaderAdapter<PinnedHeaderEntity<ForumCommentBean>>(mutableListOf()) {
    /**
     * Compared with each comment's big_user_id to pass "1" or "0" to the user info view, and
     * forwarded to reply adapters; setting it does not refresh rows that are already bound.
     */
    private var authorId: String = ""
    private var diggClickLis: ((comment: ForumCommentBean) -> Unit)? = null
    /**
     * pComment is null for a top-level comment and holds the parent for a reply; position is the
     * outer row's layout position and rPosition is the reply index, or -1 for the comment itself.
     */
    private var showMenuClickLis: ((pComment: ForumCommentBean?, comment: ForumCommentBean, position: Int, rPosition: Int) -> Unit)? =
            null
    private var toReplyClickLis: ((pComment: ForumCommentBean?, comment: ForumCommentBean) -> Unit)? =
            null
    private var toUserHomeLis: ((comment: ForumCommentBean) -> Unit)? = null
    /**
     * Receives the order value after it has been flipped, either "hot" or "ctime"; reloading the
     * list is left to the listener.
     */
    private var orderClickLis: ((orderType: String) -> Unit)? = null

    fun setAuthorId(id: String) {
        authorId = id
    }

    fun setDiggCommentListener(lis: ((comment: ForumCommentBean) -> Unit)?) {
        diggClickLis = lis
    }

    fun setOrderListener(lis: ((orderType: String) -> Unit)?) {
        orderClickLis = lis
    }

    fun setShowMenuListener(lis: ((pComment: ForumCommentBean?, comment: ForumCommentBean, position: Int, rPosition: Int) -> Unit)?) {
        showMenuClickLis = lis
    }

    fun setToUserHomeListener(lis: ((comment: ForumCommentBean) -> Unit)?) {
        toUserHomeLis = lis
    }

    fun setToReplyListener(lis: ((pComment: ForumCommentBean?, comment: ForumCommentBean) -> Unit)?) {
        toReplyClickLis = lis
    }

    override fun addItemTypes() {
        // 1: header with count and order switch, 2: comment item
        addItemType(1, R.layout.header_adapter_forum_comment)
        addItemType(2, R.layout.adapter_forum_comment)
    }

    override fun convert(helper: BaseViewHolder, entity: PinnedHeaderEntity<ForumCommentBean>?) {
        when (helper.itemViewType) {
            1 -> {
                // The header row also carries a ForumCommentBean, whose isShowEmpty and orderType
                // drive it; a null entity or data makes this cast throw.
                val data = entity?.data as ForumCommentBean
                helper.setText(R.id.tv_forum_comment_count, "共 ${entity.pinnedHeaderName} 条评论")
                // setGone shows the empty hint when isShowEmpty is true and removes it from layout
                // otherwise.
                helper.setGone(R.id.tv_forum_comment_empty, data.isShowEmpty)
                val tvOrder = helper.getView<TextView>(R.id.tv_forum_comment_order)
                tvOrder.text = if (data.orderType == "hot") "按热度排序" else "按时间排序"
                // The flip is written to the bean so a rebind keeps the chosen order; any value
                // other than "hot" counts as time order, so one tap from an unknown value switches
                // to "hot".
                tvOrder.clickWithTrigger {
                    if (data.orderType == "hot") {
                        data.orderType = "ctime"
                        tvOrder.text = "按时间排序"
                    } else {
                        data.orderType = "hot"
                        tvOrder.text = "按热度排序"
                    }
                    orderClickLis?.invoke(
                            data.orderType
                    )
                }
            }
            2 -> {
                val bean: ForumCommentBean = entity?.data as ForumCommentBean
                // The fourth-from-last argument marks the comment as written by the post author;
                // an avatar tap routes to toUserHomeLis with this comment.
                helper.getView<CustomUserInfoView>(R.id.custom_forum_comment_user_info)
                        .setHeaderLayout(
                                true,
                                bean.nickname,
                                bean.avatar,
                                bean.hospital,
                                bean.colleges_name,
                                bean.is_official,
                                bean.is_examine,
                                bean.identity_type,
                                bean.publish_time,
                                "2",
                                if (authorId == bean.big_user_id) "1" else "0",
                                R.color.color_999999,
                                {
                                    toUserHomeLis?.invoke(bean)
                                }
                        )
                helper.setText(R.id.tv_f_c_content, bean.content)
                // The content text is removed from layout when it is null or empty.
                helper.setGone(R.id.tv_f_c_content, bean.content.isNullOrEmpty().not())
                // Image visibility is set again by the branch below, whose result is the one that
                // stands.
                helper.setGone(R.id.riv_f_c_img, bean.img_url.isNullOrEmpty().not())
                if (bean.img_url.checkNotEmpty()) {
                    helper.getView<View>(R.id.riv_f_c_img).applyNightMode()
                    GlideApp.with(mContext)
                            .load(bean.img_url)
                            .apply(GlideHelp.defaultOptions())
                            .into(helper.getView<ImageView>(R.id.riv_f_c_img))
                    helper.setGone(R.id.riv_f_c_img, true)
                } else {
                    helper.setGone(R.id.riv_f_c_img, false)
                }
                // The time line lives in this row's own tv_f_c_time view, which setHeaderContent
                // fills.
                helper.getView<CustomUserInfoView>(R.id.custom_forum_comment_user_info)
                        .setHeaderContent(
                                bean.is_official,
                                bean.identity_type,
                                bean.colleges_name,
                                bean.hospital,
                                bean.publish_time,
                                bean.is_examine,
                                helper.getView<TextView>(R.id.tv_f_c_time)
                        )
                // The click handler below parses this same string with toInt, so the stored count
                // must stay numeric.
                helper.setText(R.id.tv_f_c_digg_count, bean.digg_count.checkNullOrEmptyReturn0())
                // The icon comes from SkinManager so it follows the active skin; only "1" counts
                // as liked.
                if ("1" == bean.is_digg) {
                    helper.getView<ImageView>(R.id.iv_f_c_digg_status)
                            .background =
                            SkinManager.get().getDrawable(R.drawable.ic_dianzan_yes)
                } else {
                    helper.getView<ImageView>(R.id.iv_f_c_digg_status)
                            .background =
                            SkinManager.get().getDrawable(R.drawable.ic_dianzan_no)
                }
                // inVisible keeps the count's space in the row, so the like icon does not shift
                // when the count appears.
                if (bean.digg_count.checkLessThan0Return0() == "0") {
                    helper.getView<View>(R.id.tv_f_c_digg_count).inVisible()
                } else {
                    helper.getView<View>(R.id.tv_f_c_digg_count).visible()
                }

                // A null image URL is passed to the preview as an empty string.
                helper.getView<RoundedImageView>(R.id.riv_f_c_img).clickWithTrigger {
                    ConvertImgUtils.showPreviewImg(mContext, helper.getView(R.id.riv_f_c_img), bean.img_url.orEmpty(), true)
                }
                helper.getView<LinearLayout>(R.id.ll_f_c_reply_parent).clickWithTrigger {
                    toReplyClickLis?.invoke(null, bean)
                }
                // The like is applied locally before the listener runs: is_digg "0" with count "4"
                // becomes "1", plays the explosion and shows "5"; unliking at count "0" leaves it
                // at 0 rather than going negative.
                helper.getView<LinearLayout>(R.id.ll_f_c_digg).clickWithTrigger {
                    if ("1" == bean.is_digg) {
                        //取消点赞
                        bean.is_digg = "0"
                    } else {
                        //开始点赞
                        bean.is_digg = "1"

                    }
                    var digg_count = bean.digg_count.checkNullOrEmptyReturn0().toInt()
                    if ("1" == bean.is_digg) {
                        explosionField.explode(helper.getView(R.id.iv_f_c_digg_status))
                        digg_count++
                    } else if (digg_count > 0) {
                        digg_count--
                    }
                    bean.digg_count = digg_count.toString()
                    helper.setText(R.id.tv_f_c_digg_count, bean.digg_count)
                    diggClickLis?.invoke(bean)
                    // Rebinding every row is what updates the like icon and count visibility set
                    // above, since setText alone only changes the number.
                    notifyDataSetChanged()
                }
                // With no replies the whole reply block is removed from layout.
                if (bean.reply_comment.isNullOrEmpty()) {
                    helper.setGone(R.id.ll_f_c_reply, false)
                } else {
                    val rv = helper.getView<RecyclerView>(R.id.rv_f_c_reply)
                            .linear()
                    val adapter = AdapterForumCommentReply(explosionField)
                    // The reply list always shows at least one reply; a stored showReplyCount of
                    // 0 is raised to 1.
                    bean.showReplyCount = bean.showReplyCount.coerceAtLeast(1)
                    adapter.setShowCount(bean.showReplyCount)
                    adapter.setAuthorId(authorId)
                    adapter.setCommentAuthorId(bean.big_user_id.orEmpty())
                    adapter.setNewData(bean.reply_comment)
                    adapter.setPCommentId(bean.comment_id.orEmpty())
                    adapter.setDiggCommentListener {
                        diggClickLis?.invoke(it)
                    }
                    // Reply menu events carry this comment as parent, the outer row's layout
                    // position and the reply's index.
                    adapter.setShowMenuListener { reply, rPosition ->
                        showMenuClickLis?.invoke(bean, reply, helper.layoutPosition, rPosition)
                    }
                    adapter.setToUserHomeListener { reply ->
                        toUserHomeLis?.invoke(reply)
                    }
                    adapter.setToReplyListener { reply ->
                        toReplyClickLis?.invoke(bean, reply)
                    }
                    rv.adapter(adapter)
                    val count = bean.reply_comment.orEmpty().size
                    // The expander is hidden when every reply already fits; with 4 replies and
                    // showReplyCount 1 it reads "展开 3 条回复", and with showReplyCount 3 it shows the
                    // generic label.
                    if (count == 1 || count <= bean.showReplyCount) {
                        helper.setGone(R.id.ll_f_c_reply_expend, false)
                    } else {
                        if (bean.showReplyCount == 1) {
                            helper.setText(R.id.tv_f_c_reply_expend, "展开 ${count - 1} 条回复")
                        } else {
                            helper.setText(R.id.tv_f_c_reply_expend, "展开更多回复")
                        }
                        // The arrow tint is read from SkinManager on each bind so it matches the
                        // current skin.
                        helper.getView<ImageView>(
                                R.id.iv_f_c_reply_expend
                        ).backgroundTintList =
                                ColorStateList.valueOf(
                                        SkinManager
                                                .get()
                                                .getColor(
                                                        R.color.color_272F58
                                                )
                                )
                        helper.setGone(R.id.ll_f_c_reply_expend, true)
                    }
                    helper.setGone(R.id.ll_f_c_reply, true)
                }
                // Tapping the text or the image container opens the menu for the top-level
                // comment, with rPosition -1.
                helper.getView<TextView>(R.id.tv_f_c_content).clickWithTrigger {
                    showMenuClickLis?.invoke(null, bean, helper.layoutPosition, -1)
                }
                helper.getView<RelativeLayout>(R.id.rl_f_c_img).clickWithTrigger {
                    showMenuClickLis?.invoke(null, bean, helper.layoutPosition, -1)
                }
                // Reaching this handler requires the expander to be visible, which only happens
                // when replies exist, so the reply adapter set during this bind is present for the
                // cast.
                helper.getView<LinearLayout>(R.id.ll_f_c_reply_expend).clickWithTrigger {
                    val adapter =
                            helper
                                    .getView<RecyclerView>(R.id.rv_f_c_reply)
                                    .adapter as AdapterForumCommentReply
                    // Each tap reveals up to five more replies, capped at the reply count: with 12
                    // replies the count goes 1, 6, 11, 12, and the expander disappears at 12. The
                    // value lives on the bean so it survives a rebind.
                    bean.showReplyCount =
                            (bean.showReplyCount + 5).coerceAtMost(adapter.data.size)
                    if (bean.showReplyCount >= adapter.data.size) {
                        helper.setGone(R.id.ll_f_c_reply_expend, false)
                    } else {
                        helper.setText(R.id.tv_f_c_reply_expend, "展开更多回复")
                    }
                    adapter.setShowCount(bean.showReplyCount)
                    // Only the nested list is refreshed, so the outer row keeps its position and
                    // the other rows are not rebound.
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

}
