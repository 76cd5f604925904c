/*
 * Holds two nullable string fields, both defaulting to empty strings.
 */
package com.lorlezo.lib_model.bean.course

data class AssumedRoleUser(
    var Arn: String? = "",
    var AssumedRoleId: String? = ""
)
