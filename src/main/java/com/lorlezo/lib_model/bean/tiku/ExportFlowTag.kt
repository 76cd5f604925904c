/*
 * Data holder pairing a mutable name with a fixed tag; tabName reads and writes name.
 */
package com.lorlezo.lib_model.bean.tiku

data class ExportFlowTag(var name:String, val tag: String) {
    var tabName: String
        get() = name
        set(value) {
            name = value
        }
}
