/*
 * Reports a pre-login result: an error message, or operator and securityNum.
 */
package com.lorlezo.lib_model.service

interface PreLoginResultListener {
    fun onError(msg: String?)

    fun onSuccess(operator: String?,securityNum: String?)
}
