package com.lorlezo.module_tiku_online.adapter.tree.provider

import android.view.View
import com.lorlezo.lib_model.bean.linetiku.RandomReviewBean
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

/**
 * One chapter (or sub-chapter) row of a paper review: its title and right / wrong counts; a row
 * with children folds, a leaf opens its questions. Random papers show the number of questions
 * instead of the score.
 */
class ExamReviewListAdapterProvider : BaseNodeProvider() {

    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.item_exam_review_chapter

    private var listener: OnUnlockItemClickListener? = null
    private var tabKey = ""
    private var tabType = ""
    private var isRandom = false

    fun setListener(listener: OnUnlockItemClickListener) {
        this.listener = listener
    }

    fun setTabKey(tabKey: String) {
        this.tabKey = tabKey
    }

    fun setTabType(tabType: String) {
        this.tabType = tabType
    }

    fun setIsRandom(isRandom: Boolean) {
        this.isRandom = isRandom
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val bean = item as RandomReviewBean
        helper.setText(R.id.tv_title, bean.title ?: "")
        helper.setText(R.id.tv_right_num, "对 ${bean.right_num}")
        helper.setText(R.id.tv_wrong_num, "错 ${bean.wrong_num}")
        helper.setText(R.id.tv_score, if (isRandom) "${bean.number}题" else "${bean.score}分")
        helper.itemView.setPadding(helper.itemView.paddingRight * (bean.level + 1), helper.itemView.paddingTop,
                helper.itemView.paddingRight, helper.itemView.paddingBottom)
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        val bean = data as RandomReviewBean
        if (!bean.childNode.isNullOrEmpty()) {
            getAdapter()?.expandOrCollapse(position)
        } else {
            listener?.onItemClick(position, bean)
        }
    }
}
