package com.lorlezo.lib_model.bean.login

/**
 *   修改密码返回数据
 */
data class ModifyUserPsdBean(
        val code: String,
        val `data`: String,
        val message: String,
        val server_time: String
)
