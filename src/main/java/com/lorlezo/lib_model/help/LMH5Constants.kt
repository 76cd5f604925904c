package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.WebConstants

/**
 * H5 pages of the comment rules and of the comment reward rules, one per app (see AppAppId), served
 * from the question-bank server.
 */
object LMH5Constants {
    private val H5_BASE = WebConstants.BASE_URL + "/h5"

    val H5_COMMENT_RULE_LJY_URL = "$H5_BASE/comment_rule?app=ljy"
    val H5_COMMENT_RULE_JK_URL = "$H5_BASE/comment_rule?app=jk"
    val H5_COMMENT_RULE_GJZ_URL = "$H5_BASE/comment_rule?app=gjz"
    val H5_COMMENT_RULE_GWY_URL = "$H5_BASE/comment_rule?app=gwy"
    val H5_COMMENT_RULE_YJ_URL = "$H5_BASE/comment_rule?app=yj"
    val H5_COMMENT_RULE_JG_URL = "$H5_BASE/comment_rule?app=jg"

    val H5_COMMENT_REWARD_RULE_LJY_URL = "$H5_BASE/comment_reward_rule?app=ljy"
    val H5_COMMENT_REWARD_RULE_JK_URL = "$H5_BASE/comment_reward_rule?app=jk"
    val H5_COMMENT_REWARD_RULE_GJZ_URL = "$H5_BASE/comment_reward_rule?app=gjz"
    val H5_COMMENT_REWARD_RULE_GWY_URL = "$H5_BASE/comment_reward_rule?app=gwy"
    val H5_COMMENT_REWARD_RULE_YJ_URL = "$H5_BASE/comment_reward_rule?app=yj"
    val H5_COMMENT_REWARD_RULE_JG_URL = "$H5_BASE/comment_reward_rule?app=jg"
}
