/*
 * Holds one scored answer sheet result, with scores kept as text. Only study_tab_key may be null;
 * every other field defaults to empty text.
 */
package com.lorlezo.lib_model.bean.linetiku

class MachineReviewBean {
    var sheet_id: String = ""
    var sheet_title: String = ""
    var score: String = "" //总得分
    var first_score: String = "" //首次得分
    var total_score: String = "" //总总分
    var sheet_type: String = "" //类型
    var answer_time: String = ""
    var study_tab_key:String? = null
}
