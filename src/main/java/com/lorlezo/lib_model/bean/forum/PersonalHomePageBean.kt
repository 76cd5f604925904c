package com.lorlezo.lib_model.bean.forum

/** 个人主页的一条动态 */
class PersonalHomePageBean {
    var id: String? = ""
    var content: String? = ""
}
