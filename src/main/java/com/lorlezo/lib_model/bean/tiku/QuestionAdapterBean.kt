/*
 * Wraps one question as a multi-type list item: getItemType returns itemQType, which defaults to
 * 1, while type, questionIndex and the two ids place the question.
 */
package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.MultiItemEntity

class QuestionAdapterBean : MultiItemEntity {
    //选择题显示item类型
    var itemQType = 1

    //该大题下的所有小题目
    var questionList: List<QuestionBean>? = null

    //属于大题目 还是小题  大题  2
    var type = ""

    //每一题皆有该字段,用来唯一判别是第几题,无论只有小题或是只有大题或是大题中嵌套小题都是有值，方便解析的定位
    var questionIndex = 0

    //当类型属于大题时,该字段为具体小题的question_id
    var questionId = ""

    //当前大题下的某小题 当前这个小题的父ID
    var questionParentId = ""
    var question: QuestionBean? = null

    override fun getItemType(): Int = itemQType


}
