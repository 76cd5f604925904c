package com.lorlezo.lib_model.bean.linetiku

/** 用户资料 */
class EditUserBean {
    var hospital: String? = ""
    var colleges_name: String? = ""
    var is_examine: String? = ""
    var identity_type: String? = ""
}
