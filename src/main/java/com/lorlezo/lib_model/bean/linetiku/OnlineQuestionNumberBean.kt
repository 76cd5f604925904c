/*
 * Holds a question's number and ids; answer, user_answer and year may be null.
 */
package com.lorlezo.lib_model.bean.linetiku

data class OnlineQuestionNumberBean (
        var number :String ,
        var question_id :String ,
        var answer :String? ,
        var user_answer :String? ,
        var point_id :String ,
        var year :String? //年份
)
