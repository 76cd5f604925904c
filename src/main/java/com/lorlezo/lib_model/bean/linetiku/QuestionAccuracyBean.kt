/*
 * Accuracy figures are kept as nullable Strings, so each may be absent and needs parsing before
 * arithmetic.
 */
package com.lorlezo.lib_model.bean.linetiku

class QuestionAccuracyBean {
    /** 一刷正确率 */
    var first_accuracy: String? = null
    /** 最终正确率 */
    var final_accuracy: String? = null
    /** 差 */
    var difference_accuracy: String? = null
    /** 是否提升 */
    var is_up: String? = null
    var question_count: String? = null
}
