package com.lorlezo.lib_model.bean.login

/**
 * 注册请求返回数据
 */
data class RegisterResponseBean(
        val code: String,
        val data: RegisterResponseData,
        val message: String,
        val server_time: String
)
