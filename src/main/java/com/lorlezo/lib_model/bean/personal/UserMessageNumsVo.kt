/*
 * Holds a user's message counts as nullable strings, so a missing count stays null rather than
 * zero.
 */
package com.lorlezo.lib_model.bean.personal

class UserMessageNumsVo{
    /**
     * 总消息数
     * */
    val total_num: String? = null

    /**
     * 情景答疑消息数
     * */
    val message_num: String? = null

    /**
     * 收自己的点赞
     * */
    val user_digg_num: String? = null

    /**
     * 收评论消息数
     * */
    val user_comment_num: String? = null
}
