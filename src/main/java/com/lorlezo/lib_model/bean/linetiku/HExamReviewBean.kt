/*
 * Summarizes one exam review with counts, a score and an optional question list.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.tiku.QuestionBean

class HExamReviewBean {
    var id: String =""
    var title: String? =null
    var number: Int = 0
    var right_num: Int = 0
    var wrong_num: Int = 0
    var score: Float = 0f
    /**
     * Recomputed on each read: number 10, right_num 6 and wrong_num 3 give 1.
     */
    val un_do_num: Int
        get() = number-right_num-wrong_num
    var questionList: MutableList<QuestionBean>? = null

}
