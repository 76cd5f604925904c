/*
 * Same envelope shape as the answer-question comment bean, except that its data field holds
 * experience comment data.
 */
package com.lorlezo.lib_model.bean.comment

data class MyExperienceCommentBean(
        val code: String,                                            //状态码
        val data: MyExperienceCommentData,
        val message: String,                                            //接口错误信息
        val server_time: String                                            //服务器时间戳
)
