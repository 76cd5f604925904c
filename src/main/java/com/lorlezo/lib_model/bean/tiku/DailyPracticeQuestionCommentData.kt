/*
 * Pairs comment_num, kept as a String, with the list of comment items.
 */
package com.lorlezo.lib_model.bean.tiku

data class DailyPracticeQuestionCommentData(
    val comment_num: String,
    val list: List<DailyPracticeQuestionCommentItem>
)
