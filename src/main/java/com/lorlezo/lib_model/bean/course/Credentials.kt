package com.lorlezo.lib_model.bean.course

/** STS 临时凭证 */
data class Credentials(
    var AccessKeyId: String? = "",
    var AccessKeySecret: String? = "",
    var SecurityToken: String? = "",
    var Expiration: String? = ""
)
