/*
 * Wraps a single read-only sign string in a data class.
 */
package com.lorlezo.lib_model.bean.find

data class SignData(
        val sign: String
)
