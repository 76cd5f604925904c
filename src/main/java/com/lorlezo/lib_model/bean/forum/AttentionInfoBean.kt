/*
 * Carries a title, an icon, three counts and an attention status, each a string that defaults to
 * empty.
 */
package com.lorlezo.lib_model.bean.forum

class AttentionInfoBean {
    var title: String = ""
    var icon: String = ""
    var follow_num: String = ""
    var circle_num: String = ""
    var comment_num: String = ""
    var attention_status: String = ""
}
