/*
 * Draws the question rows under a chapter and handles taps on them. In edit mode a checkbox shows
 * isChecked, and a tap toggles it, sets the parent chapter's checked flag from all its questions
 * and asks EnglishGlossaryAdapter to recount. Outside edit mode a throttled tap passes question_id
 * to the callback set with setToQuestionClick. The title color shows the answer state: black when
 * user_answer is empty, one color when it equals answer and another when it differs.
 */
package com.lorlezo.module_tiku_online.adapter.english

import android.view.View
import android.widget.TextView

import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.online.EnglishChapterBean
import com.lorlezo.lib_model.util.AntiShake
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager

/**
 * Description:英语词汇Child
 */
class EnglishGlossaryChildProvider : BaseNodeProvider() {

    /**
     * Set by EnglishGlossaryAdapter.changeEditStatus; read on every bind and every tap.
     */
    private var editStatus = false

    /**
     * Must equal the 2 that EnglishGlossaryAdapter.getItemType returns for EnQuestionBean rows.
     */
    override val itemViewType: Int
        get() = 2
    override val layoutId: Int
        get() = R.layout.item_english_glossary_child

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // Only type-2 rows, which are EnQuestionBean in EnglishGlossaryAdapter, are routed here,
        // so the cast holds for that adapter.
        val child = item as EnQuestionBean
        helper.setGone(R.id.cb_child, !editStatus)
        if (editStatus) {
            helper.getView<TextView>(R.id.cb_child).background = if (child.isChecked) {
                SkinManager.get().getDrawable(R.drawable.icon_select_yes)
            } else {
                SkinManager.get().getDrawable(R.drawable.icon_select_no)
            }
        }
        val content = helper.getView<TextView>(R.id.tv_english_content)
        val useAnswer = child.user_answer
        content.text = child.title
        if (useAnswer.isEmpty()) {
            content.setTextColor(SkinManager.get().getColor(R.color.black_000000))
        } else {
            // Exact string comparison, so an answer that differs only in case or spacing is
            // colored as wrong.
            if (child.user_answer == child.answer) {
                content.setTextColor(SkinManager.get().getColor(R.color.color_53bc8c))
            } else {
                content.setTextColor(SkinManager.get().getColor(R.color.color_e85f5a))
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        if (data is EnQuestionBean) {
            if (editStatus) {
                data.isChecked = !data.isChecked
                getAdapter()?.let { adapter ->
                    val findParentNodeIndex = adapter.findParentNode(position)
                    // findParentNode's result is used only when it is a valid index into the flat
                    // data.
                    if (findParentNodeIndex >= 0 && adapter.data.size > findParentNodeIndex) {
                        val parent = adapter.data[findParentNodeIndex]
                        if (parent is EnglishChapterBean) {
                            var isAllCheck = true
                            for (question in parent.question_list) {
                                if (!question.isChecked) {
                                    isAllCheck = false
                                    break
                                }
                            }
                            // The chapter is checked only when every question in it is checked; an
                            // empty question_list leaves isAllCheck true.
                            parent.isChecked = isAllCheck
                        }
                    }
                    // The recount and redraw run only when the owning adapter is an
                    // EnglishGlossaryAdapter.
                    if (adapter is EnglishGlossaryAdapter) {
                        adapter.changeChecked()
                    }
                }
            } else {
                // The guard is keyed by view id with a 500 ms window; when check returns true the
                // tap is dropped.
                if (shakeUtils.check(view.id, 500L)) {
                    return
                }
                toQuestionClick?.let {
                    it.invoke(data.question_id)
                }
            }
        }
    }

    fun changeEditStatus(isEdit: Boolean) {
        this.editStatus = isEdit
    }

    private var toQuestionClick: ((String) -> Unit)? = null

    /**
     * One AntiShake per provider, shared by all of its rows.
     */
    val shakeUtils = AntiShake()

    fun setToQuestionClick(click: ((String) -> Unit)?) {
        toQuestionClick = click
    }

}
