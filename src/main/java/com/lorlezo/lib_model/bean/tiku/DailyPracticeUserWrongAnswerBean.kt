/*
 * Records a wrongly answered question with its answer and wrong count.
 */
package com.lorlezo.lib_model.bean.tiku

class DailyPracticeUserWrongAnswerBean {
    var question_id: String = ""//题ID
    var answer: String = ""//答案
    var wrong_count: String = ""//答错次数
}
