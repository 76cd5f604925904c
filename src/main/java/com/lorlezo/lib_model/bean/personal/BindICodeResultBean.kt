package com.lorlezo.lib_model.bean.personal

/** 绑定邀请码的结果 */
class BindICodeResultBean {
    var title: String? = ""
    var content: String? = ""
}
