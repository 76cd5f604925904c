/*
 * An immutable pair of a question's score and type, both kept as Strings.
 */
package com.lorlezo.lib_model.bean.linetiku

data class QuestionType(
        val question_score: String,
        val question_type: String
)
