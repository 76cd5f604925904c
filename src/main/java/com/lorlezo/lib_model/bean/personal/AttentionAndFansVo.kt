/*
 * Mutable record for one follow relationship; each field is a nullable String that starts empty
 * rather than null.
 */
package com.lorlezo.lib_model.bean.personal

class AttentionAndFansVo {
    var follow_id: String? = ""
    var big_user_id: String? = ""
    var follower_user_id: String? = ""
    var nickname: String? = ""
    var avatar: String? = ""
    var is_official: String? = ""
    var follow_num: String? = ""
    var fans_num: String? = ""
    var follow_my: String? = ""
    var my_follow: String? = ""
}
