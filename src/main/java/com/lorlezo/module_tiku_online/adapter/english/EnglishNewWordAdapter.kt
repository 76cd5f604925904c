/*
 * Builds a two-level new-word list: chapters are parent rows of type 1, and EnQuestionBean entries
 * are child rows of type 2. Each row type is drawn by the matching provider registered in init.
 * The child provider's click callbacks are forwarded through this adapter, and seeAllCN sets every
 * word's isChecked at once and then redraws the list.
 */
package com.lorlezo.module_tiku_online.adapter.english

import com.lorlezo.lib_model.bean.online.EnQuestionBean
import com.lorlezo.lib_model.bean.online.EnglishChapterBean
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class EnglishNewWordAdapter(data: MutableList<BaseNode>) : BaseNodeAdapter(data) {

    companion object {
        val EXPAND_COLLAPSE_PAYLOAD = 120
    }

    val provider by lazy {
        EnglishNewWordParentProvider()
    }
    val childProvider by lazy {
        EnglishNewWordChildProvider()
    }

    init {
        addNodeProvider(provider)
        addNodeProvider(childProvider)
    }

    /**
     * Any node that is not an EnQuestionBean is treated as a chapter row.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return if (data[position] is EnQuestionBean) {
            2
        } else {
            1
        }
    }


    /**
     * 选中和取消选中所有列表的子项
     */
    fun seeAllCN(isSee: Boolean) {
        // Collapsed chapters have their words updated through question_list. Words of expanded
        // chapters appear as their own rows in data and are set directly, so the expanded chapters
        // themselves are skipped.
        data.forEach { data1 ->
            // 选中一级
            if (data1 is EnglishChapterBean && !data1.isExpanded) {
                data1.question_list.forEach { data2 ->
                    data2.isChecked = isSee
                }
                return@forEach
            }
            // 选中二级
            if (data1 is EnQuestionBean) {
                data1.isChecked = isSee
                return@forEach
            }
        }
        notifyDataSetChanged()
    }

    fun setToQuestionClick(click: ((String) -> Unit)) {
        childProvider.setToQuestionClick(click)
    }

    fun setPlayAudioListener(lis: ((String) -> Unit)) {
        childProvider.setPlayAudioListener(lis)
    }
}
