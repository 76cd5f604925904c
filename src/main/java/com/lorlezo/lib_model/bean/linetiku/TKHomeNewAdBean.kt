package com.lorlezo.lib_model.bean.linetiku

/** 题库首页广告 */
class TKHomeNewAdBean {
    var img_url: String? = ""
    var night_img_url: String? = ""
    var and_url: String? = ""
    var title: String? = ""
    /** jump type handed to ADJumpUtils; empty means the caller's default */
    var type: String = ""
}
