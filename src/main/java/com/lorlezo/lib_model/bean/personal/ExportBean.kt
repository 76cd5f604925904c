/*
 * Mutable holder for an export's state, time and email text.
 */
package com.lorlezo.lib_model.bean.personal

class ExportBean {
    var state = "0"
    var timeStr: String? = null
    var emailStr: String? = null
}
