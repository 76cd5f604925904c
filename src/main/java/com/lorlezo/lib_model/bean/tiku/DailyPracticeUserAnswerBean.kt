/*
 * Records a user's answer to one question; all fields default empty.
 */
package com.lorlezo.lib_model.bean.tiku

class DailyPracticeUserAnswerBean {
    var question_id: String = ""//题ID
    var is_right: String = ""//答题是否正确
    var answer: String = ""//答案
}
