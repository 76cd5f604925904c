/*
 * Represents a top-level answer-sheet section at item type 0 and level 0. Its children are
 * ItemSheetQuestionDetailsBean questions directly, with no chapter level in between.
 */
package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

data class ItemSheetQuestionTwoBean(
    var chapter_parent_id: String,//章节id
    var chapter_parent_title: String,//章节标题
    var question_num: String,//大题总数
    var no_num: String,//大题未做数
    var wrong_num: String,//大题错题数
    var right_num: String,//大题对题数
    var question_list: ArrayList<ItemSheetQuestionDetailsBean>//题list
) : AbstractExpandableItem<ItemSheetQuestionDetailsBean>(), MultiItemEntity {
    override fun getSubItems(): MutableList<ItemSheetQuestionDetailsBean> {
        // Returns question_list itself, so adding or removing questions there changes the expanded
        // children; every count field is a String, so parse it before doing arithmetic.
        return question_list
    }

    override fun getItemType(): Int {
        return 0
    }

    override fun getLevel(): Int {
        return 0
    }
}
