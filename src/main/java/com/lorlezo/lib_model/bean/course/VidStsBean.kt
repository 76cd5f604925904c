/*
 * Bundles an assumed role user, its credentials and an optional request id.
 */
package com.lorlezo.lib_model.bean.course

data class VidStsBean(
    var AssumedRoleUser: AssumedRoleUser,
    var Credentials: Credentials,
    var RequestId: String? = ""
)
