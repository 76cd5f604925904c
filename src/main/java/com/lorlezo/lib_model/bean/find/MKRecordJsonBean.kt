/*
 * Mutable question and answer pair, both defaulting to empty strings.
 */
package com.lorlezo.lib_model.bean.find

class MKRecordJsonBean {
    var question_id: String = ""
    var answer: String = ""
}
