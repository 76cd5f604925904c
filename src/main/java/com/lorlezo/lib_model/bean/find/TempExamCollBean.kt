/*
 * Pairs a question_id with a sheet_id; not a data class, so equality is by reference.
 */
package com.lorlezo.lib_model.bean.find

class TempExamCollBean (
        var question_id: String,
        var sheet_id: String
)
