package com.lorlezo.lib_model.bean.find

/** 区县 */
class County {
    var id: String = ""
    var name: String = ""
    var parentid: String = ""
    var type: String = ""
}
