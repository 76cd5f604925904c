/*
 * Mutable serializable user record; its nested info is also Serializable, so the whole object
 * graph serializes.
 */
package com.lorlezo.lib_model.bean.login

import java.io.Serializable

/**
 * 登录成功后 用户信息
 */
data class ItemUserData (
        var app_id: String?,
        var is_official: String? = "",
        var user_id: String? = "",
        var info: LoginSuccessData?
):Serializable{
    companion object{
        /**
         * Fixed ID keeps saved copies readable after compatible class edits.
         */
        private const val serialVersionUID = -6038359088610052730L
    }
}
