/*
 * Holds one question's answer state: score, withdrawal flag and question id.
 */
package com.lorlezo.lib_model.bean.tiku

class APQAnswerBean {
    var q_s: String = "" //得分
    var q_r: String = "" //是否撤回
    var q_id: String = ""
}
