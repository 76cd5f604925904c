/*
 * Carries a user's profile text and counts as read-only string fields, so it is only filled
 * reflectively. Each field defaults to null except fans_num.
 */
package com.lorlezo.lib_model.bean.personal

/**
 * 用户的个人信息vo
 */
class PersonHomeInfoVo {

    val user_id: String? = null
    val big_user_id: String? = null
    val nickname: String? = null
    val circle_num: String? = null
    val question_num: String? = null
    val follow_num: String? = null
    val digg_num: String? = null
    val hospital: String? = null
    val avatar: String? = null
    val colleges_name: String? = null
    val is_follow: String? = null
    val identity_type: String? = null
    val is_user_vest: String? = null
    val circle_comment_num: String? = null
    val is_official: String? = null
    val is_examine: String? = null
    val examine_edit: String? = null
    /**
     * fans_num alone is non-null and starts at "0", so it can be read without a null check.
     */
    val fans_num: String ="0"
}
