/*
 * A mutable name paired with an untyped, nullable tag that callers must cast before use.
 */
package com.lorlezo.lib_model.bean.tiku

data class TypeFlowTag(
    var name: String,
    var tag: Any?
)
