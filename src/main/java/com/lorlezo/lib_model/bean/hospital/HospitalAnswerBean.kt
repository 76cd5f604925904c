/*
 * Mutable answer record whose string fields all start empty, never null.
 */
package com.lorlezo.lib_model.bean.hospital

class HospitalAnswerBean {
    var question_id: String=""
    var answer: String=""
    var is_right: String=""
    var score: String=""
    var type: String=""
}
