/*
 * Shows a two-level tree of chapters and their questions, with EnglishGlossaryParentProvider
 * drawing chapters and EnglishGlossaryChildProvider drawing questions, and runs a multi-select
 * edit mode over it. changeEditStatus passes the mode to both providers. checkAll and
 * changeChecked update check flags, recount through calculateCheckCount and redraw. The count
 * fills checkIds and reports (all checked, count) to the listener. Questions under a collapsed
 * chapter are reached through its question_list, and those under an expanded chapter through their
 * own rows in data.
 */
package com.lorlezo.module_tiku_online.adapter.english

import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.online.EnglishChapterBean
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class EnglishGlossaryAdapter(nodeList: List<BaseNode>?) : BaseNodeAdapter(nodeList) {

    companion object {
        val EXPAND_COLLAPSE_PAYLOAD = 120
    }

    val provider: EnglishGlossaryParentProvider by lazy {
        EnglishGlossaryParentProvider()
    }
    val childProvider: EnglishGlossaryChildProvider by lazy {
        EnglishGlossaryChildProvider()
    }

    init {
        addNodeProvider(provider)
        addNodeProvider(childProvider)
    }

    /**
     * Type 2 matches the child provider's itemViewType; every other node gets 1, which goes to the
     * parent provider.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when {
            data[position] is EnQuestionBean -> {
                2
            }
            else -> {
                1
            }
        }
    }

    /**
     * Recomputed only while a check-change listener is set.
     */
    var checkCount = 0

    fun setIndexType(index: Int) {
        provider.setIndexType(index)
    }

    private var editStatus = false
    private var onCheckChangeListener: ((Boolean, Int) -> Unit)? = null
    var checkIds = mutableListOf<String>()
    /**
     * Leaving edit mode clears every check before the providers switch back; a call with the
     * current value does nothing.
     */
    fun changeEditStatus(isEdit: Boolean) {
        if (this.editStatus != isEdit) {
            this.editStatus = isEdit
            if (!isEdit) {
                checkAll(false)
            }
            provider.changeEditStatus(isEdit)
            childProvider.changeEditStatus(isEdit)
            notifyDataSetChanged()
        }

    }

    /**
     * Questions under an expanded chapter are their own rows in data and are set in the else
     * branch; those under a collapsed chapter are set through question_list.
     */
    fun checkAll(isCheck: Boolean) {
        data.forEach { node ->
            if (node is EnglishChapterBean) {
                node.isChecked = isCheck
                if (!node.isExpanded) {
                    node.question_list.forEach { it.isChecked = isCheck }
                }
            } else if (node is EnQuestionBean) {
                node.isChecked = isCheck
            }
        }
        // Unchecking skips the recount and resets the state directly, reporting (false, 0);
        // without a listener, checkCount and checkIds keep their values.
        if (isCheck) {
            calculateCheckCount()
        } else {
            onCheckChangeListener?.let { listener ->
                checkCount = 0
                checkIds.clear()
                listener.invoke(isCheck, 0)
            }
        }
        notifyDataSetChanged()
    }

    fun changeChecked() {
        calculateCheckCount()
        notifyDataSetChanged()
    }

    /**
     * isAllCheck starts true and turns false at any unchecked question, so a tree with no
     * questions reports (true, 0).
     */
    private fun calculateCheckCount() {
        checkIds.clear()
        onCheckChangeListener?.let { listener ->
            checkCount = 0
            var isAllCheck = true
            data.forEach { node ->
                if (node is EnglishChapterBean) {
                    if (!node.isExpanded) {
                        node.question_list.forEach {
                            if (it.isChecked) {
                                checkCount++
                                checkIds.add(it.question_id)
                            } else {
                                isAllCheck = false
                            }
                        }
                    }
                } else if (node is EnQuestionBean) {
                    if (node.isChecked) {
                        checkCount++
                        checkIds.add(node.question_id)
                    } else {
                        isAllCheck = false
                    }
                }
            }
            listener.invoke(isAllCheck, checkCount)
        }
    }

    /**
     * Joins the ids gathered by the last count into one comma-separated string, for example
     * "12,15".
     */
    fun getCheckQuestionIds(): String {
        return checkIds.joinToString(","){it}
    }

    fun setToQuestionClick(click: ((String) -> Unit)?) {
        childProvider.setToQuestionClick(click)
    }

    fun setCheckChangeListener(lis: ((Boolean, Int) -> Unit)?) {
        onCheckChangeListener = lis
    }


}
