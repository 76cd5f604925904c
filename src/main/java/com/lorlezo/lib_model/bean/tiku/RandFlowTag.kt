/*
 * Tag for a flow list; tabName reads and writes name, so both share one value.
 */
package com.lorlezo.lib_model.bean.tiku

data class RandFlowTag(var name: String, val isAll: Boolean, val isLock: Boolean, val tag: Any?) {
    var result = ""
    var tabName: String
        get() = name
        set(value) {
            name = value
        }
}
