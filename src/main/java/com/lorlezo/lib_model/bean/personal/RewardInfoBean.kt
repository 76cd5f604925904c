/*
 * Holds reward settings and time strings as mutable fields that default to empty.
 */
package com.lorlezo.lib_model.bean.personal

class RewardInfoBean {
    var comment_title: String = ""
    var comment_rule_img: String = ""
    var rule_html_url: String = ""
    var  reward_center: String = ""
    /**
     * This field alone is nullable, so it may hold null despite its empty default.
     */
    var invitation_reward: String? = ""
    var start_time: String = ""
    var end_time: String = ""
    var nowtime: String = ""
}
