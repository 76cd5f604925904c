/*
 * Represents one top-level answer-sheet section as an expandable list entry at item type 0 and
 * level 0. Its children are ItemSheetTwoBean chapters at type 1 and level 1, which expand into
 * question details.
 */
package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

data class ItemSheetQuestionThreeBean(
    var chapter_parent_id: String,//章节id
    var chapter_parent_title: String,//章节标题
    var question_num: String,//大题总数
    var no_num: String,//大题未做数
    var wrong_num: String,//大题错题数
    var right_num: String,//大题对题数
    var chapter_list: ArrayList<ItemSheetTwoBean>//章list
) : AbstractExpandableItem<ItemSheetTwoBean>(), MultiItemEntity {
    override fun getSubItems(): MutableList<ItemSheetTwoBean> {
        // Returns chapter_list itself, not a copy, so edits to that list change the children shown
        // on expand.
        return chapter_list
    }

    override fun getItemType(): Int {
        return 0
    }

    override fun getLevel(): Int {
        return 0
    }
}
