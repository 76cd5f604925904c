/*
 * Mutable holder for one question feedback entry with its author, counters and status, mostly
 * strings defaulting to empty. Equality and hashing use only question_feedback_id and question_id,
 * so sets and list lookups treat two beans sharing both ids as the same entry.
 */
package com.lorlezo.lib_model.bean.tiku

class ErrorCBean {

    var isComment = false
    var avatar: String = ""
    var nickname: String = ""
    var location: String = ""
    var is_official: String = ""
    var question_feedback_id: String = ""
    var question_id: String = "" // 题ID
    var to_user_id: String = ""
    var user_id: String = ""
    var big_user_id: String = ""
    var content: String = "" // 捉虫内容
    var img_url: String = ""
    var reply_num: String = ""
    var oppos_num: String = ""
    var digg_count: String = ""
    var is_digg: String = ""
    var is_oppos: String = ""
    var ctime: String = ""
    var publish_time: String = ""
    var type: String = ""
    var content_type: String = ""
    var reward: String = ""
    var postgraduate_name: String = "" // 考研院校
    var colleges_name: String = ""
    var status: String = ""
    var identity_type: String = ""
    var is_examine: String = ""
    var hospital: String = ""

    override fun equals(others: Any?): Boolean {
        if (others != null && others is ErrorCBean) {
            return others.question_feedback_id == this.question_feedback_id && others.question_id == this.question_id
        }
        // A null argument or one of another type falls back to identity equality from Any.
        return super.equals(others)
    }

    override fun hashCode(): Int {
        // Combines exactly the two ids that equals compares, so equal beans always hash alike.
        return 31 * question_feedback_id.hashCode() + question_id.hashCode()
    }

}
