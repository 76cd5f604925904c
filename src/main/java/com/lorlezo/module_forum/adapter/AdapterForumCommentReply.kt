/*
 * Binds a list of reply comments to rows, drawing each row's user header, reply text, optional
 * image, like state and an expand/collapse toggle for long text. The host supplies callbacks and
 * the author, comment-author and parent-comment ids through the setters, and convert reads all of
 * these on every bind, so they should be set before the list is shown or rebound. Row clicks never
 * act directly except for likes and expansion; they are forwarded to the callbacks with the bound
 * item. Like and expansion state are written back into the item objects themselves, so they
 * survive rebinding.
 */
package com.lorlezo.module_forum.adapter

import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.bean.comment.ForumCommentBean
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.customlayout.CustomUserInfoView
import com.lorlezo.module_forum.R
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager

/**
 * The explosion effect is played on a row's like icon each time that row is liked.
 */
class AdapterForumCommentReply(var explosionField: ExplosionField) : BaseQuickAdapter<ForumCommentBean, BaseViewHolder>(R.layout.adapter_forum_comment_reply) {


    /**
     * Each callback stays null until its setter runs, and every call site uses a safe call, so an
     * unset callback turns the click into a no-op.
     */
    private var diggClickLis: ((ForumCommentBean) -> Unit)? = null
    private var orderClickLis: ((String) -> Unit)? = null
    private var showMenuClickLis: ((ForumCommentBean, Int) -> Unit)? = null
    private var toReplyClickLis: ((ForumCommentBean) -> Unit)? = null
    private var toUserHomeLis: ((ForumCommentBean) -> Unit)? = null
    fun setDiggCommentListener(lis: ((ForumCommentBean) -> Unit)?) {
        diggClickLis = lis
    }

    fun setOrderListener(lis: ((String) -> Unit)?) {
        orderClickLis = lis
    }

    fun setShowMenuListener(lis: ((ForumCommentBean, Int) -> Unit)?) {
        showMenuClickLis = lis
    }

    fun setToUserHomeListener(lis: ((ForumCommentBean) -> Unit)?) {
        toUserHomeLis = lis
    }

    fun setToReplyListener(lis: ((ForumCommentBean) -> Unit)?) {
        toReplyClickLis = lis
    }

    /**
     * Cap on visible rows, used by getItemCount; it defaults to 1, so only the first reply shows
     * until the host raises it.
     */
    private var showCount = 1

    fun setShowCount(count: Int) {
        showCount = count
    }

    private var authorId: String = ""
    fun setAuthorId(id: String) {
        authorId = id
    }

    private var commentAuthorId: String = ""
    fun setCommentAuthorId(id: String) {
        commentAuthorId = id
    }

    private var pCommentId: String = ""
    fun setPCommentId(id: String) {
        pCommentId = id
    }

    override fun getItemCount(): Int {
        // Data beyond the cap is kept but not shown. For example, with showCount 3 and 5 replies,
        // 3 rows are shown; with showCount 3 and 2 replies, 2 rows are shown.
        return minOf(showCount, data.size)
    }

    override fun convert(holder: BaseViewHolder, item: ForumCommentBean) {
        // The author badge flag is "1" only when the reply's big_user_id equals the id given to
        // setAuthorId.
        holder.getView<CustomUserInfoView>(R.id.custom_forum_reply_user_info).setHeaderLayout(
                true, item.nickname, item.avatar, item.hospital, item.colleges_name, item.is_official, item.is_examine,
                item.identity_type, item.publish_time, whereFrom = "2",
                isAuthor = if (authorId == item.big_user_id) "1" else "0",
                nickNameColor = R.color.color_999999,
                clickListener = { toUserHomeLis?.invoke(item) }
        )
        var utils = SpanUtils()
        // A reply whose parent differs from pCommentId answers another reply, so it gets a prefix
        // naming the target user before the content.
        if (pCommentId != item.parent_id) {
            utils.append("回复 ")
                    .append(item.to_nickname.emptyWithDefault(""))
                    .setClickSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // Only the target's user id and circle id are filled in on this new
                            // bean, so whatever handles toUserHomeLis must rely on just those
                            // fields.
                            val forumUserBean = ForumCommentBean().apply {
                                big_user_id = item.to_big_user_id
                                circle_id = item.circle_id
                            }
                            toUserHomeLis?.invoke(forumUserBean)
                        }

                        // Colouring the name grey and dropping the underline stops it from looking
                        // like a default link.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = SkinManager.get().getColor(R.color.gray_999999)
                            ds.isUnderlineText = false
                        }
                    })
                    .setForegroundColor(SkinManager.get().getColor(R.color.gray_999999))
                    .append("：")

        }
        // Tapping the content opens the menu callback with the row's current layout position.
        utils.append("${item.content}")
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        showMenuClickLis?.invoke(item, holder.layoutPosition)
                    }

                    // Left empty so that the default link colour and underline are never applied
                    // to the content.
                    override fun updateDrawState(ds: TextPaint) {
                    }
                })
        holder.setText(R.id.tv_f_c_r_content, utils.create())
        holder.setGone(R.id.tv_f_c_r_content, !item.content.isNullOrEmpty())
        // Without a link movement method the ClickableSpans in the text would not receive taps.
        holder.getView<TextView>(R.id.tv_f_c_r_content).movementMethod = LinkMovementMethod.getInstance()

        holder.setGone(R.id.riv_f_c_r_img, !item.img_url.isNullOrEmpty())
        if (item.img_url.checkNotEmpty()) {
            holder.getView<View>(R.id.riv_f_c_r_img).applyNightMode()
            GlideApp
                    .with(mContext)
                    .load(item.img_url)
                    .apply(GlideHelp.defaultOptions())
                    .into(holder.getView<ImageView>(R.id.riv_f_c_r_img))
            holder.setGone(R.id.rl_f_c_r_img, true)
        } else {
            holder.setGone(R.id.rl_f_c_r_img, false)
        }
        holder.getView<CustomUserInfoView>(R.id.custom_forum_reply_user_info).setHeaderContent(
                item.is_official,
                item.identity_type,
                item.colleges_name,
                item.hospital,
                item.publish_time,
                item.is_examine,
                holder.getView<TextView>(R.id.tv_f_c_r_time))

        // A null or empty count is shown as 0.
        holder.setText(R.id.tv_f_c_r_digg_count, item.digg_count.checkNullOrEmptyReturn0())
        if ("1" == item.is_digg) {
            holder.getView<ImageView>(R.id.iv_f_c_r_digg_status).background =
                    SkinManager.get().getDrawable(R.drawable.ic_dianzan_yes)
        } else {
            holder.getView<ImageView>(R.id.iv_f_c_r_digg_status).background =
                    SkinManager.get().getDrawable(R.drawable.ic_dianzan_no)
        }
        // The count view is made invisible rather than removed, so the like icon keeps its
        // position when the count is zero.
        if (item.digg_count.checkLessThan0Return0() == "0") {
            holder.getView<View>(R.id.tv_f_c_r_digg_count).inVisible()
        } else {
            holder.getView<View>(R.id.tv_f_c_r_digg_count).visible()
        }
        // Applied on every bind so that a reused row shows this item's own expanded or collapsed
        // state.
        setCommentContentStyle(holder, item)
        holder.getView<TextView>(R.id.tv_f_c_r_content_look).clickWithTrigger {
            // The flag is stored on the item, so the chosen state survives scrolling and
            // rebinding.
            item.isShowAllCommentContent = !item.isShowAllCommentContent
            setCommentContentStyle(holder, item)
        }
        holder.getView<RoundedImageView>(R.id.riv_f_c_r_img).clickWithTrigger {
            ConvertImgUtils.showPreviewImg(mContext,
                    holder.getView<View>(R.id.riv_f_c_r_img), item.img_url ?: "", true)
        }
        //回复点击
        holder.getView<LinearLayout>(R.id.ll_f_c_r_reply).clickWithTrigger {
            toReplyClickLis?.invoke(item)
        }
        //点赞点击
        holder.getView<LinearLayout>(R.id.ll_f_c_r_digg).clickWithTrigger {
            // The like state is toggled locally before the callback runs. For example, is_digg "0"
            // with count "3" becomes "1" with count "4", and the explosion plays. Unliking at
            // count "0" leaves the count at 0, because the decrement is guarded.
            item.is_digg = if ("1" == item.is_digg) "0" else "1"
            var figCount = Integer.parseInt(item.digg_count.checkNullOrEmptyReturn0())
            if ("1" == item.is_digg) {
                explosionField.explode(holder.getView<View>(R.id.iv_f_c_r_digg_status))
                figCount++
            } else if (figCount > 0) {
                figCount--
            }
            item.digg_count = figCount.toString()
            holder.setText(R.id.tv_f_c_r_digg_count, item.digg_count)
            diggClickLis?.invoke(item)
            // Rebinds every row, not just this one, so the new like state and count are redrawn
            // from the item.
            notifyDataSetChanged()
        }
        holder.getView<RelativeLayout>(R.id.rl_f_c_r_img).clickWithTrigger {
            showMenuClickLis?.invoke(item, holder.layoutPosition)
        }
    }


    /**
     * Any exception thrown while measuring is swallowed, which leaves the toggle and maxLines
     * exactly as they were before.
     */
    private fun setCommentContentStyle(holder: BaseViewHolder, item: ForumCommentBean?) {
        try {
            val view = holder.getView<TextView>(R.id.tv_f_c_r_content)
            // Before layout, lineCount is 0, so the number of lines is estimated instead. For
            // example, a measured width of 600 px and a glyph width of 30 px give 20 characters
            // per line, so 250 characters give ceil(12.5) = 13 lines.
            if (view.lineCount == 0) {
                // Not laid out yet: estimate the line count from the width of one character
                val width = view.paint.measureText("测")
                val count = Math.floor(view.measuredWidth.toDouble() / width)
                val len = item?.content?.length ?: 0
                val lens = Math.ceil(len.toDouble() / count)
                // A zero measured width gives zero characters per line; passing 0 avoids dividing
                // by it and keeps the text fully expanded.
                changeContentCount(holder, view, item, if (count == 0.0) 0 else lens.toInt())
            } else {
                changeContentCount(holder, view, item, view.lineCount)
            }
        } catch (e: Exception) {
        }
    }

    private fun changeContentCount(holder: BaseViewHolder, textView: TextView, item: ForumCommentBean?, lineCount: Int) {
        val left = mContext.getDrawable(R.drawable.gray_down_icon)
        val right = mContext.getDrawable(R.drawable.gray_up_icon)
        // setCompoundDrawables draws nothing for drawables without bounds, so their intrinsic
        // minimum size is applied first.
        left?.setBounds(0, 0, left.minimumWidth, left.minimumHeight)
        right?.setBounds(0, 0, right.minimumWidth, right.minimumHeight)
        // Only text of more than 10 lines gets the toggle. Text of 10 lines or fewer hides the
        // toggle and shows in full.
        if (10 < (lineCount)) {
            if (item?.isShowAllCommentContent == true) {
                // Expanded state: the toggle shows the up icon and the text may use any number of
                // lines.
                holder.setText(R.id.tv_f_c_r_content_look, "收起")
                holder.getView<TextView>(R.id.tv_f_c_r_content_look)
                        .setCompoundDrawables(null, null, right, null)
                textView.maxLines = Integer.MAX_VALUE
                textView.ellipsize = null
                holder.setGone(R.id.tv_f_c_r_content_look, true)
            } else {
                holder.setGone(R.id.tv_f_c_r_content_look, true)
                // Collapsed state: the text is cut to 10 lines and the toggle shows the down icon.
                // The ellipsize setting is not changed here, so any value set elsewhere still
                // applies.
                textView.maxLines = 10
                holder.getView<TextView>(R.id.tv_f_c_r_content_look)
                        .setCompoundDrawables(null, null, left, null)
                holder.setText(R.id.tv_f_c_r_content_look, "查看全部")
            }
        } else {
            holder.setGone(R.id.tv_f_c_r_content_look, false)
            textView.maxLines = Integer.MAX_VALUE
            textView.ellipsize = null
        }
    }

}
