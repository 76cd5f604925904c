/*
 * Represents a chapter at item type 1 and level 1, placing it below the type-0 sections. Expanding
 * it shows its ItemSheetQuestionDetailsBean questions.
 */
package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

data class ItemSheetTwoBean(
    var chapter_id: String,//章节id
    var chapter_title: String,//章节标题
    var question_num: String,//大题总数
    var no_num: String,//大题未做数
    var wrong_num: String,//大题错题数
    var right_num: String,//大题对题数
    var question_list: ArrayList<ItemSheetQuestionDetailsBean>//题list
) : AbstractExpandableItem<ItemSheetQuestionDetailsBean>(), MultiItemEntity {
    override fun getSubItems(): MutableList<ItemSheetQuestionDetailsBean> {
        return question_list
    }

    override fun getItemType(): Int {
        // Type 1 and level 1 must stay paired with the parent's 0 and 0 so the chapter nests one
        // step under its section.
        return 1
    }

    override fun getLevel(): Int {
        return 1
    }
}
