/*
 * Immutable value holder whose six fields, scores and identifiers alike, are all Strings.
 */
package com.lorlezo.lib_model.bean.find

data class FindExamUserInfoData(
        val cache_user_num: String,
        val exam_id: String,
        val first_score: String,
        val score: String,
        val total_score: String,
        val user_id: String
)
