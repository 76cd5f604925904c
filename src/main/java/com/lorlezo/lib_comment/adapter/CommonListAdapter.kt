package com.lorlezo.lib_comment.adapter

import android.content.Context
import android.graphics.Bitmap
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorlezo.lib_comment.R
import com.lorlezo.lib_comment.listener.CommentItemClickListener
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.adapter.BaseHeaderAdapter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.comment.TempCommentData
import com.lorlezo.lib_model.bean.tiku.CaseTitlesBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.GlideHelp
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.customlayout.CustomUserInfoView
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.library.adapter.base.ext.linearHor
import com.makeramen.roundedimageview.RoundedImageView
import com.wind.me.xskinloader.SkinManager
import kotlin.jvm.internal.Ref

/**
 * The comment list of the comment screens: type 1 rows are section headers ("最热评论", "最新评论",
 * "收藏评论"), type 2 rows a comment with its replies, its question and an optional ad. A type 2 row
 * whose comment_id is "-1000" stands for an empty section.
 */
class CommonListAdapter(var explosionField: ExplosionField) :
    BaseHeaderAdapter<PinnedHeaderEntity<Any>>(arrayListOf()) {

    var tabKey = ""
    var tabType = ""
    var commentSource = ""
    var sheetID = ""
    var sheetType = ""
    var appID = ""
    var appType = ""
    var isNeedRecordStudyTime = false
    var studyTabKey = ""
    var itemClickListener: CommentItemClickListener? = null
    /** Tap on the "hot" header. */
    var toHotCommentLis: (() -> Unit)? = null
    /** Digg of a comment in the forum-owner list, which the screen sends itself. */
    var diggForumCommentLis: ((CommentListItemBean) -> Unit)? = null
    /** Tap on a row's question area: (position, comment). */
    var questionClickLis: ((Int, CommentListItemBean) -> Unit)? = null
    /** Common (case) title shown above the question of every row. */
    var caseTitlesBean: CaseTitlesBean? = null

    val mContext: Context
        get() = recyclerView.context

    override fun addItemTypes() {
        addItemType(1, R.layout.adapter_common_list_header)
        addItemType(2, R.layout.adapter_common_list_comment)
    }

    override fun convert(holder: BaseViewHolder, entity: PinnedHeaderEntity<Any>) {
        if (holder.itemViewType == 1) {
            holder.setText(R.id.tv_header_name, entity.pinnedHeaderName)
            holder.getView<LinearLayout>(R.id.ll_header_hot).clickWithTrigger(action = PinnedHeaderHotListener(entity, this))
            return
        }
        val item = entity.data as CommentListItemBean
        val isEmptyRow = item.comment_id == "-1000"
        holder.setGone(R.id.tv_comment_empty, isEmptyRow)
        holder.setGone(R.id.ll_comment_body, !isEmptyRow)
        if (isEmptyRow) return
        holder.getView<CustomUserInfoView>(R.id.custom_common_list_user_info).setHeaderLayout(
            true, item.nickname, item.avatar, item.hospital, item.colleges_name, item.is_official,
            item.is_examine, item.identity_type, item.publish_time, "1", item.is_author, R.color.color_2D549A, {
                ARouterUtils.goToPersonalHomePage(appID, appType, UserUtils.getBigUserID(), item.big_user_id, item.user_id, mContext)
            })
        holder.setText(R.id.adapter_user_comment_content, item.content)
        holder.setGone(R.id.adapter_user_comment_content, !item.content.isNullOrEmpty())
        setImages(holder.getView(R.id.rv_user_comment_img), item.img_url)
        changeDiggStatus(holder.getView(R.id.tv_adapter_digg_count), item)
        holder.setText(R.id.tv_adapter_oppos_num, "${if ("1" == item.is_oppos) "已反对(" else "反对("}${item.oppos_num.checkLessThan0Return0()})")
        changeCollStatus(holder.getView(R.id.tv_adapter_coll_num), item)
        holder.setText(R.id.tv_adapter_reply_num, if (item.reply_num.checkLessThan0Return0() == "0") "回复" else "${item.reply_num} 回复")
        holder.setGone(R.id.adapter_oppos_layout, tabKey != "circle")
        holder.setGone(R.id.adapter_coll_layout, !(tabKey == "circle" || tabKey == "experience" || tabKey.startsWith("sheet")))
        holder.setGone(R.id.adapter_god_comment, item.coll_num.checkNullOrEmptyReturn0().toInt() > 300)
        setCommentContentStyle(holder, item)
        setQuestion(holder, item)
        setAdvertisement(holder, item)
        setReplies(holder, item)
        if ("0" == item.is_del || item.is_del.isNullOrEmpty()) {
            holder.getView<LinearLayout>(R.id.adapter_digg_layout).clickWithTrigger(action = CommonListAdapterDiggListener(item, this, holder))
            holder.getView<LinearLayout>(R.id.adapter_oppos_layout).clickWithTrigger(action = CommonListAdapterOpposListener(item, holder, this))
            holder.getView<LinearLayout>(R.id.adapter_coll_layout).clickWithTrigger(action = CommonListAdapterCollListener(item, this, holder))
            holder.getView<LinearLayout>(R.id.adapter_reply_layout).clickWithTrigger(action = AddReplyMenuListener(item, this))
            holder.getView<TextView>(R.id.adapter_user_comment_content).clickWithTrigger { showMenu(item) }
            holder.getView<RelativeLayout>(R.id.rl_comment_content).clickWithTrigger(action = CommonListAdapterContentClickListener(holder))
            holder.getView<TextView>(R.id.adapter_user_comment_content_look).clickWithTrigger(action = CommonListAdapterCommentContentListener(item, this, holder))
        } else {
            holder.getView<LinearLayout>(R.id.adapter_digg_layout).setOnClickListener(null)
            holder.getView<LinearLayout>(R.id.adapter_oppos_layout).setOnClickListener(null)
            holder.getView<LinearLayout>(R.id.adapter_coll_layout).setOnClickListener(null)
            holder.getView<LinearLayout>(R.id.adapter_reply_layout).setOnClickListener(null)
            holder.getView<TextView>(R.id.adapter_user_comment_content).setOnClickListener(null)
            holder.getView<RelativeLayout>(R.id.rl_comment_content).setOnClickListener(null)
            holder.getView<TextView>(R.id.adapter_user_comment_content_look).setOnClickListener(null)
        }
    }

    /** The content tap opens the row's menu, whatever its reply count. */
    private fun showMenu(item: CommentListItemBean) {
        itemClickListener?.showMenu(TempCommentData(item.question_id ?: "", item.comment_id, item.parent_comment?.comment_id ?: "",
            item.user_id ?: "", item.content ?: "", item.img_url ?: "", "", "", "", item.user_id ?: "", item.nickname ?: "", item.sheet_id ?: "",
            if ((tabKey == "circle" || tabKey == "experience") && !item.is_author.isNullOrEmpty()) "1" == item.is_author
            else item.user_id == UserUtils.getUserIDByAppId(appID), item.digg_count, item.coll_num))
    }

    private fun setImages(rv: RecyclerView, imgUrl: String?) {
        rv.visibility = if (imgUrl.isNullOrEmpty()) RecyclerView.GONE else RecyclerView.VISIBLE
        if (imgUrl.isNullOrEmpty()) return
        rv.linearHor().adapter(object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_view, imgUrl.split(",")) {
            override fun convert(helper: BaseViewHolder, url: String) {
                GlideApp.with(helper.itemView).load(url).apply(GlideHelp.defaultOptions()).into(helper.itemView as RoundedImageView)
            }
        }.also { imgAdapter ->
            imgAdapter.setOnItemClickListener { _, view, position -> ConvertImgUtils.showPreviewImg(mContext, view, imgAdapter.data, position) }
        })
    }

    /** The question a comment belongs to: its title once loaded, else a row that loads it. */
    private fun setQuestion(holder: BaseViewHolder, item: CommentListItemBean) {
        val question = item.questionInfo
        val showQuestion = commentSource.endsWith("_my") || commentSource == "collection" || commentSource == "forum_owner"
        holder.setGone(R.id.ll_question, showQuestion)
        if (!showQuestion) return
        val titleView = holder.getView<TextView>(R.id.tv_question_title)
        val caseTitle = caseTitlesBean
        holder.setGone(R.id.tv_case_title, caseTitle != null && question != null)
        if (caseTitle != null && question != null) {
            val caseView = holder.getView<TextView>(R.id.tv_case_title)
            caseView.post(CommonListAdapterCaseTitleRunnable(caseView, Ref.ObjectRef<String>().apply { element = caseTitle.common_title }, caseTitle))
        }
        if (question != null) {
            val titleRef = Ref.ObjectRef<String>().apply { element = question.title }
            titleView.viewTreeObserver.addOnGlobalLayoutListener(CommonListAdapterQuestionLayoutListener(titleView, titleView, titleRef, question))
            titleView.post(CommonListAdapterQuestionRunnable(titleView, titleRef, question))
        } else {
            titleView.text = if (item.questionTitle.isNullOrEmpty()) "查看原题" else item.questionTitle
        }
        holder.getView<LinearLayout>(R.id.ll_question).clickWithTrigger {
            questionClickLis?.invoke(holder.adapterPosition - headerLayoutCount, item)
        }
    }

    private fun setAdvertisement(holder: BaseViewHolder, item: CommentListItemBean) {
        holder.setGone(R.id.iv_comment_ad, item.haveAdvertisement)
        if (!item.haveAdvertisement) return
        val adView = holder.getView<RoundedImageView>(R.id.iv_comment_ad)
        val adBean = com.lorlezo.lib_model.bean.linetiku.WrongCommentAdBean().apply {
            img_url = item.advertisementImgUrl
            and_url = item.advertisementUrl
            type = item.advertisementType
        }
        adView.clickWithTrigger(action = AdNoOpImageListener())
        GlideApp.with(adView).asBitmap().load(item.advertisementImgUrl).listener(AdLayoutRequestListener(adView, adBean, this)).into(adView)
    }

    /** Replies of a comment, listed under it with their own digg, oppose and collect. */
    private fun setReplies(holder: BaseViewHolder, item: CommentListItemBean) {
        val replies = item.replay.orEmpty()
        val rv = holder.getView<RecyclerView>(R.id.rv_comment_reply)
        rv.visibility = if (replies.isEmpty()) RecyclerView.GONE else RecyclerView.VISIBLE
        if (replies.isEmpty()) return
        val outer = this
        rv.linear().adapter(object : BaseQuickAdapter<CommentListItemBean, BaseViewHolder>(R.layout.adapter_common_list_reply, replies) {
            override fun convert(helper: BaseViewHolder, reply: CommentListItemBean) {
                helper.setText(R.id.tv_reply_item_name, reply.nickname)
                helper.setText(R.id.tv_reply_item_content, reply.content)
                changeDiggStatus(helper.getView(R.id.tv_reply_item_digg_count), reply)
                changeCollStatus(helper.getView(R.id.tv_reply_item_coll_num), reply)
                helper.setText(R.id.tv_reply_item_oppos_num, "${if ("1" == reply.is_oppos) "已反对(" else "反对("}${reply.oppos_num.checkLessThan0Return0()})")
                setReplyCommentContentStyle(helper, reply)
                helper.getView<LinearLayout>(R.id.ll_reply_item_digg).clickWithTrigger(action = AddReplyDiggListener(reply, outer, helper))
                helper.getView<LinearLayout>(R.id.ll_reply_item_oppos).clickWithTrigger(action = AddReplyOpposListener(reply, helper, outer))
                helper.getView<LinearLayout>(R.id.ll_reply_item_coll).clickWithTrigger(action = AddReplyCollListener(reply, outer, helper))
                helper.getView<LinearLayout>(R.id.ll_reply_item_reply).clickWithTrigger(action = AddReplyMenuListener(reply, outer))
                helper.getView<TextView>(R.id.tv_reply_item_content_look).clickWithTrigger(action = AddReplyExpandListener(reply, outer, helper))
            }
        })
    }

    fun changeDiggStatus(view: TextView, item: CommentListItemBean) {
        view.text = "${if ("1" == item.is_digg) "已赞同(" else "赞同("}${item.digg_count.checkLessThan0Return0()})"
        view.setTextColor(SkinManager.get().getColor(if (item.digg_count.checkNullOrEmptyReturn0().toInt() > 0) R.color.red_fe7d37 else R.color.gray_999999))
    }

    fun changeCollStatus(view: TextView, item: CommentListItemBean) {
        view.text = "${if ("1" == item.is_coll) "已收藏(" else "收藏("}${item.coll_num.checkLessThan0Return0()})"
        view.setTextColor(SkinManager.get().getColor(if ("1" == item.is_coll) R.color.red_fe7d37 else R.color.gray_999999))
    }

    fun setCommentContentStyle(holder: BaseViewHolder, item: CommentListItemBean) {
        setContentStyle(holder, R.id.adapter_user_comment_content, R.id.adapter_user_comment_content_look, item)
    }

    fun setReplyCommentContentStyle(holder: BaseViewHolder, item: CommentListItemBean) {
        setContentStyle(holder, R.id.tv_reply_item_content, R.id.tv_reply_item_content_look, item)
    }

    /** Text over five lines is cut to five, with a toggle between "查看全部" and "收起". */
    private fun setContentStyle(holder: BaseViewHolder, contentId: Int, lookId: Int, item: CommentListItemBean) {
        val content = holder.getView<TextView>(contentId)
        content.maxLines = Integer.MAX_VALUE
        holder.setText(lookId, if (item.isShowAllCommentContent) "收起" else "查看全部")
        content.post {
            holder.setGone(lookId, content.lineCount > 5)
            content.maxLines = if (content.lineCount > 5 && !item.isShowAllCommentContent) 5 else Integer.MAX_VALUE
        }
    }
}
