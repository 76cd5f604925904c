/*
 * Binds reply comments into a list and shows at most showCount of them. Each row gets a user
 * header, the reply text and an optional image. The text is a span that starts with a clickable
 * "回复 nickname：" prefix when the reply's parent is not pCommentId. Each row also shows a like
 * ("digg") state and count, and text longer than 10 lines folds behind a toggle. The setters only
 * store listeners and ids that convert reads on the next bind. A like tap changes the bound item
 * in place, then calls the listener and rebinds every row.
 */
package com.lorlezo.module_tiku_online.adapter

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
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.customlayout.CustomUserInfoView
import com.lorlezo.module_tiku_online.R
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager

/**
 * @des：帖子评论回复适配器
 */
class ExamProcessCommentReplyAdapter(explosionField: ExplosionField) :
    BaseQuickAdapter<ForumCommentBean, BaseViewHolder>(R.layout.adapter_forum_comment_reply) {

    /**
     * Plays the particle effect on the like icon each time a reply becomes liked.
     */
    var explosionField = explosionField
    private var diggClickLis: ((bean: ForumCommentBean) -> Unit)? = null
    private var orderClickLis: ((bean: String) -> Unit)? = null
    private var showMenuClickLis: ((bean: ForumCommentBean, postion: Int) -> Unit)? = null
    private var toUserHomeLis: ((bean: ForumCommentBean) -> Unit)? = null
    private var toReplyClickLis: ((bean: ForumCommentBean) -> Unit)? = null
    /**
     * 默认显示多少个评论，其余的部分为隐藏状态
     */
    private var showCount = 1
    /**
     * 作者ID
     */
    private var authorId = ""
    /**
     * 评论作者ID
     */
    private var commentAuthorId = ""

    /**
     * Replies whose parent_id equals this id get no "回复" prefix, and all other replies name the
     * user they answer.
     */
    private var pCommentId = ""

    fun setDiggCommentListener(lis: ((bean: ForumCommentBean) -> Unit)?) {
        diggClickLis = lis
    }

    fun setOrderListener(lis: ((bean: String) -> Unit)?) {
        orderClickLis = lis
    }

    fun setShowMenuListener(lis: ((bean: ForumCommentBean, postion: Int) -> Unit)?) {
        showMenuClickLis = lis
    }

    fun setToUserHomeListener(lis: ((bean: ForumCommentBean) -> Unit)?) {
        toUserHomeLis = lis
    }

    fun setToReplyListener(lis: ((bean: ForumCommentBean) -> Unit)?) {
        toReplyClickLis = lis
    }

    fun setShowCount(count: Int) {
        this.showCount = count
    }

    fun setAuthorId(id: String) {
        this.authorId = id
    }

    fun setCommentAuthorId(id: String) {
        this.commentAuthorId = id
    }

    fun setPCommentId(id: String) {
        pCommentId = id
    }

    /**
     * Caps the visible rows regardless of data size, e.g. showCount 1 with 5 replies gives 1 row
     * and empty data gives 0.
     */
    override fun getItemCount(): Int {
        return showCount.coerceAtMost(data.size)
    }

    override fun convert(holder: BaseViewHolder, item: ForumCommentBean) {
        // The header receives "1" for the flag argument when the reply author's big_user_id equals
        // authorId, otherwise "0".
        holder.getView<CustomUserInfoView>(R.id.custom_forum_reply_user_info)
            .setHeaderLayout(
                true,
                item.nickname,
                item.avatar,
                item.hospital,
                item.colleges_name,
                item.is_official,
                item.is_examine,
                item.identity_type,
                "",
                "2",
                if (authorId == item.big_user_id) "1" else "0",
                nickNameColor = R.color.color_999999,
                clickListener = {
                    toUserHomeLis?.invoke(item)
                }
            )
        val utils = SpanUtils()
        if (pCommentId != item.parent_id) {
            utils.append("回复 ")
                .append(item.to_nickname.emptyWithDefault(""))
                .setClickSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The prefix click builds a minimal bean with only the replied-to user's
                        // id and circle, so the same user-home listener can open that user.
                        val bean = ForumCommentBean().apply {
                            this.big_user_id = item.to_big_user_id
                            this.circle_id = item.circle_id
                        }
                        toUserHomeLis?.invoke(bean)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        // Overriding updateDrawState keeps the nickname grey and removes the
                        // underline that ClickableSpan draws by default.
                        ds.color = SkinManager.get().getColor(R.color.gray_999999)
                        ds.isUnderlineText = false
                    }

                })
                .setForegroundColor(SkinManager.get().getColor(R.color.gray_999999))
                .append("：")
        }
        // Tapping the reply text opens the menu for this row; the empty updateDrawState leaves the
        // text without link colour or underline.
        utils.append(item.content.toString())
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    showMenuClickLis?.invoke(item, holder.layoutPosition)
                }

                override fun updateDrawState(ds: TextPaint) {
                }
            })
        // LinkMovementMethod is required for the ClickableSpans to receive taps, and visibility
        // follows whether content is non-empty.
        holder.setText(R.id.tv_f_c_r_content, utils.create())
            .setGone(R.id.tv_f_c_r_content, !item.content.isNullOrEmpty())
            .getView<TextView>(R.id.tv_f_c_r_content).movementMethod = LinkMovementMethod.getInstance()
        val imgURl = item.img_url
        // The image view and its container are toggled together so an empty img_url leaves no
        // blank image area.
        holder.setGone(R.id.riv_f_c_r_img, !imgURl.isNullOrEmpty())
        if (imgURl.checkNotEmpty()){
            holder.getView<RoundedImageView>(R.id.riv_f_c_r_img).applyNightMode()
            GlideApp.with(mContext).load(item.img_url).apply(GlideHelp.defaultOptions()).into(holder.getView<ImageView>(R.id.riv_f_c_r_img))
            holder.setGone(R.id.rl_f_c_r_img, true)
        }else{
            holder.setGone(R.id.rl_f_c_r_img, false)
        }
        holder.getView<CustomUserInfoView>(R.id.custom_forum_reply_user_info)
            .setHeaderContent(
                item.is_official,
                item.identity_type,
                item.colleges_name,
                item.hospital,
                item.publish_time,
                item.is_examine,
                holder.getView(R.id.tv_f_c_r_time)
            )
        // A null or empty digg_count is displayed as 0.
        holder.setText(R.id.tv_f_c_r_digg_count, item.digg_count.checkNullOrEmptyReturn0())
        if ("1" == item.is_digg) {
            holder.getView<ImageView>(R.id.iv_f_c_r_digg_status)
                .setBackground(SkinManager.get().getDrawable(R.drawable.ic_dianzan_yes))
        } else {
            holder.getView<ImageView>(R.id.iv_f_c_r_digg_status)
                .setBackground(SkinManager.get().getDrawable(R.drawable.ic_dianzan_no))
        }
        // The count text is made invisible when checkLessThan0Return0 yields "0", and visible
        // otherwise.
        if ("0" == item.digg_count.checkLessThan0Return0()) {
            holder.getView<View>(R.id.tv_f_c_r_digg_count).inVisible()
        } else {
            holder.getView<View>(R.id.tv_f_c_r_digg_count).visible()
        }
        // The expanded flag lives on the item, so each rebind restores the same folded or expanded
        // state; the toggle flips it and restyles immediately.
        setCommentContentStyle(holder, item)
        holder.getView<TextView>(R.id.tv_f_c_r_content_look).clickWithTrigger {
            item.isShowAllCommentContent = !item.isShowAllCommentContent
            setCommentContentStyle(holder, item)
        }
        holder.getView<RoundedImageView>(R.id.riv_f_c_r_img).clickWithTrigger {
            ConvertImgUtils.showPreviewImg(
                mContext,
                holder.getView(R.id.riv_f_c_r_img),
                item.img_url
                    ?: "",
                true
            )
        }
        holder.getView<LinearLayout>(R.id.ll_f_c_r_reply).clickWithTrigger {
            toReplyClickLis?.invoke(item)
        }
        holder.getView<LinearLayout>(R.id.ll_f_c_r_digg).clickWithTrigger {
            // Flips is_digg locally before notifying the listener, e.g. count "3" not liked
            // becomes liked with "4" and an explosion.
            var digCount = if ("1" == item.is_digg) "0" else "1"
            item.is_digg = digCount
            var count = item.digg_count.checkNullOrEmptyReturn0().toInt()
            if ("1" == item.is_digg) {
                explosionField.explode(holder.getView(R.id.iv_f_c_r_digg_status))
                count += 1
            } else {
                // Unliking never drops the count below zero, so "0" stays "0".
                if (count > 0) {
                    count -= 1
                }
            }
            item.digg_count = count.toString()
            holder.setText(R.id.tv_f_c_r_digg_count, item.digg_count)
            diggClickLis?.invoke(item)
            // Rebinds every row so the icon and count visibility are recomputed from the updated
            // item.
            notifyDataSetChanged()
        }
        // Tapping the image container opens the same menu as tapping the text.
        holder.getView<RelativeLayout>(R.id.rl_f_c_r_img).clickWithTrigger {
            showMenuClickLis?.invoke(item, holder.layoutPosition)
        }

    }

    /**
     * 设置评论文字的样式:是否显示展开和收起
     */
    fun setCommentContentStyle(holder: BaseViewHolder, item: ForumCommentBean?) {
        // Any exception while measuring is swallowed, leaving the row's previous fold state
        // unchanged.
        try {
            val tvContent = holder.getView<TextView>(R.id.tv_f_c_r_content)
            // Before layout lineCount is 0, so the line count is estimated from the measured width
            // and the width of one CJK character. For example, 300px / 15px gives 20 per line, and
            // 250 characters give ceil(12.5) = 13 lines. An unmeasured width gives 0 characters
            // per line, which is treated as 0 lines.
            if (tvContent.lineCount == 0) {
                val textWidth = tvContent.paint.measureText("测")
                val tvCount = Math.floor((tvContent.measuredWidth / textWidth).toDouble())
                val length = item?.content?.length ?: 0
                val count = Math.ceil((length / tvCount)).toInt()
                changeContentCount(holder, tvContent, item, if (tvCount == 0.0) 0 else count)
            } else {
                changeContentCount(holder, tvContent, item, tvContent.lineCount)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Decides from a line count whether the reply needs the expand/collapse control and applies
     * the matching maxLines, label and arrow.
     */
    private fun changeContentCount(
        holder: BaseViewHolder,
        textView: TextView,
        item: ForumCommentBean?,
        lineCount: Int
    ) {
        val drawableDown = mContext.getDrawable(R.drawable.gray_down_icon)
        val drawableUp = mContext.getDrawable(R.drawable.gray_up_icon)

        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first or
        // the arrows would not appear.
        drawableDown?.setBounds(0, 0, drawableDown.minimumWidth, drawableDown.minimumHeight)
        drawableUp?.setBounds(0, 0, drawableUp.minimumWidth, drawableUp.minimumHeight)

        // True only when lineCount exceeds 10, e.g. 13 lines can fold while exactly 10 lines show
        // in full with no toggle.
        if (10.compareTo(lineCount) < 0) {
            if (item?.isShowAllCommentContent == true) {
                // Expanded state shows "收起" with an up arrow and lets the text use unlimited
                // lines.
                holder.setText(R.id.tv_f_c_r_content_look, "收起")
                    .getView<TextView>(R.id.tv_f_c_r_content_look).apply {
                        setCompoundDrawables(null, null, drawableUp, null)
                    }
                textView.apply {
                    maxLines = Int.MAX_VALUE
                    ellipsize = null
                }
                holder.setGone(R.id.tv_f_c_r_content_look, true)
            } else {
                // Collapsed state clips the text to 10 lines and offers "查看全部" with a down arrow.
                holder.setGone(R.id.tv_f_c_r_content_look, true)
                textView.maxLines = 10
                holder.getView<TextView>(R.id.tv_f_c_r_content_look)
                    .setCompoundDrawables(null, null, drawableDown, null)
                holder.setText(R.id.tv_f_c_r_content_look, "查看全部")
            }
        } else {
            // Short text hides the toggle and clears any limit left from a recycled row.
            holder.setGone(R.id.tv_f_c_r_content_look, false)
            textView.maxLines = Int.MAX_VALUE
            textView.ellipsize = null
        }
    }

}
