/*
 * Mutable wrapper pairing code and message strings with a single FinderData payload.
 */
package com.lorlezo.lib_model.bean.find

data class FinderBean(
        var code: String,
        var data: FinderData,
        var message: String
)
