/*
 * Carries code, verify and captcha as strings; only captcha may be null.
 */
package com.lorlezo.lib_model.bean.login

data class VerifyCodeData(
    val code: String,
    val verify: String,
    val captcha: String?,
)
