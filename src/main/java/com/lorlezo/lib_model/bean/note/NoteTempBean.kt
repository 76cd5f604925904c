/*
 * Mutable holder whose six fields start as empty strings or an empty list, never null.
 */
package com.lorlezo.lib_model.bean.note

class NoteTempBean {
    var tabKey: String = ""
    var content: String = ""
    var sheetId: String = ""
    var questionId: String = ""
    var img: String = ""
    var imgs: MutableList<String>  = mutableListOf()
}
