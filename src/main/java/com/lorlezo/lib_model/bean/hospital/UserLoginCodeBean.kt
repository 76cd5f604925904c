/*
 * Login result with hospital, user and token fields; tokenExpirationTime is also a nullable
 * string.
 */
package com.lorlezo.lib_model.bean.hospital

class UserLoginCodeBean {
    val hospital_id: String? = null
    val hospital_name: String? = null
    val user_id: String? = null
    val username: String? = null
    val token: String? = null
    val tokenExpirationTime: String? = null

}
