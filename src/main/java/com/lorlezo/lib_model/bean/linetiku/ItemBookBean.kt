package com.lorlezo.lib_model.bean.linetiku

/** 图书 */
class ItemBookBean {
    var id: String? = ""
    var title: String? = ""
    var cover_img_url: String? = ""
    var is_unlock: String? = ""
    var and_url: String? = ""
}
