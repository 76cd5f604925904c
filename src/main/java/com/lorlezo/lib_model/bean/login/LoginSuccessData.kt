/*
 * Serializable holder of an official flag and a user id, both defaulting to empty strings.
 */
package com.lorlezo.lib_model.bean.login

import java.io.Serializable

/**
 * 登录成功后 用户信息
 */
data class LoginSuccessData (
        var is_official: String? = "",
        var user_id: String? = ""
):Serializable{
    companion object{
        private const val serialVersionUID = 2573433924985087592L
    }
}
