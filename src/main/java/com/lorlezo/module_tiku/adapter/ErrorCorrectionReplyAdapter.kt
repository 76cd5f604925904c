package com.lorlezo.module_tiku.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.tiku.ErrorCBean
import com.lorlezo.lib_model.extensions.checkLessThan0Return0
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.explosionfield.ExplosionField
import com.lorlezo.lib_model.widget.customlayout.CustomUserInfoView
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku.R
import com.wind.me.xskinloader.SkinManager

/**
 * Replies under one error report: type 1 is the pinned "N 条回复" bar, type 2 a reply with its
 * agree / disagree / reply actions (the reply button answers in place, a tap on the text opens the menu).
 */
class ErrorCorrectionReplyAdapter(private val explosionField: ExplosionField) :
        BaseQuickAdapter<PinnedHeaderEntity<ErrorCBean>, BaseViewHolder>(R.layout.adapter_error_c) {

    private var jcType = ""
    private var isComment = false
    private var itemClickLis: ((ErrorCBean, Int) -> Unit)? = null
    private var diggLis: ((ErrorCBean) -> Unit)? = null
    private var oppoLis: ((ErrorCBean) -> Unit)? = null
    private var replyLis: ((ErrorCBean, Int, Boolean) -> Unit)? = null
    private var toUserLis: ((ErrorCBean) -> Unit)? = null

    fun setJcType(type: String) { jcType = type }
    fun setIsComment(comment: Boolean) { isComment = comment }
    fun setItemClickLis(lis: (ErrorCBean, Int) -> Unit) { itemClickLis = lis }
    fun setDiggLis(lis: (ErrorCBean) -> Unit) { diggLis = lis }
    fun setOppoLis(lis: (ErrorCBean) -> Unit) { oppoLis = lis }
    fun setReplyLis(lis: (ErrorCBean, Int, Boolean) -> Unit) { replyLis = lis }
    fun setToUserLis(lis: (ErrorCBean) -> Unit) { toUserLis = lis }

    override fun getDefItemViewType(position: Int): Int = data[position].itemType

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            createBaseViewHolder(parent, if (viewType == 1) R.layout.item_e_c_reply_header else R.layout.adapter_error_c)

    override fun convert(holder: BaseViewHolder, item: PinnedHeaderEntity<ErrorCBean>) {
        if (item.itemType == 1) {
            holder.setText(R.id.tv_reply_header, "${item.pinnedHeaderName.checkNullOrEmptyReturn0()}条回复")
            return
        }
        val bean = item.data
        val position = holder.layoutPosition - headerLayoutCount
        holder.getView<CustomUserInfoView>(R.id.error_correction_user_home_info).setHeaderLayout(true, bean.nickname, bean.avatar,
                bean.hospital, bean.colleges_name, bean.is_official, bean.is_examine, bean.identity_type,
                "${bean.location} ${bean.publish_time}", "1", null, R.color.color_2D549A, { toUserLis?.invoke(bean) })
        holder.setText(R.id.tv_error_content, bean.content)
        holder.setGone(R.id.iv_error_status, true)
        holder.setGone(R.id.rv_note_photo, true)
        holder.setGone(R.id.rl_comment_img, true)
        showCounts(holder, bean)
        holder.setText(R.id.tv_adapter_reply_num, "回复")
        holder.getView<TextView>(R.id.tv_error_content).clickWithTrigger { itemClickLis?.invoke(bean, position) }
        holder.getView<LinearLayout>(R.id.adapter_reply_layout).clickWithTrigger { replyLis?.invoke(bean, position, true) }
        holder.getView<LinearLayout>(R.id.adapter_digg_layout).clickWithTrigger {
            if ("1" != bean.is_digg) explosionField.explode(holder.getView(R.id.tv_adapter_digg_count))
            bean.digg_count = (bean.digg_count.checkNullOrEmptyReturn0().toInt() + if ("1" == bean.is_digg) -1 else 1).toString()
            bean.is_digg = if ("1" == bean.is_digg) "0" else "1"
            showCounts(holder, bean)
            diggLis?.invoke(bean)
        }
        holder.getView<LinearLayout>(R.id.adapter_oppos_layout).clickWithTrigger {
            bean.oppos_num = (bean.oppos_num.checkNullOrEmptyReturn0().toInt() + if ("1" == bean.is_oppos) -1 else 1).toString()
            bean.is_oppos = if ("1" == bean.is_oppos) "0" else "1"
            showCounts(holder, bean)
            oppoLis?.invoke(bean)
        }
    }

    private fun showCounts(holder: BaseViewHolder, bean: ErrorCBean) {
        holder.setText(R.id.tv_adapter_digg_count, "${if ("1" == bean.is_digg) "已赞同(" else "赞同("}${bean.digg_count.checkLessThan0Return0()})")
        holder.setText(R.id.tv_adapter_oppos_num, "${if ("1" == bean.is_oppos) "已反对(" else "反对("}${bean.oppos_num.checkLessThan0Return0()})")
        holder.setTextColor(R.id.tv_adapter_digg_count, SkinManager.get().getColor(
                if (bean.digg_count.checkNullOrEmptyReturn0().toInt() > 0) R.color.red_fe7d37 else R.color.gray_999999))
    }
}
