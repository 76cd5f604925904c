/*
 * Mutable registration fields, each starting as an empty string, so none is ever null.
 */
package com.lorlezo.lib_model.bean.login

/**
 * 注册相关信息
 */
class RegisterInfo {
    var avatar: String = ""
    var psd: String = ""
    var mobile_desc: String = ""
    var nickName: String = ""
    var mobileInfo: String = ""
    var sex: String = ""
    var channel: String = ""
    var code: String = ""
    var  uuid: String = ""
    var  mobile: String = ""
}
