/*
 * Carries one answered question's ids and result as strings, all defaulting to empty.
 */
package com.lorlezo.lib_model.bean.linetiku

class BookAnswerBean{
    var question_id: String=""
    var answer: String = ""
    var is_right: String = ""
    var user_id: String = ""
    var chapter_id: String = ""
}
