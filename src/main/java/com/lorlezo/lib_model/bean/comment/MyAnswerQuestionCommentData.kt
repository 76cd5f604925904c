/*
 * Holds the list of comment items carried in the response's data field.
 */
package com.lorlezo.lib_model.bean.comment

import java.util.ArrayList

data class MyAnswerQuestionCommentData(
        val list: ArrayList<MyAnswerQuestionCommenItemtData>
)
