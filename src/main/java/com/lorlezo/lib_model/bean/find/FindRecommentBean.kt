/*
 * Mutable wrapper pairing code and message strings with one FindRecommentData payload.
 */
package com.lorlezo.lib_model.bean.find

data class FindRecommentBean(
        var code: String,
        var data: FindRecommentData,
        var message: String
)
