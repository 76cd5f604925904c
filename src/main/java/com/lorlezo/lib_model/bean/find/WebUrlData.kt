/*
 * Two required string fields, event and is_login, with no defaults.
 */
package com.lorlezo.lib_model.bean.find

data class WebUrlData(
    val `event`: String,
    val is_login: String
)
