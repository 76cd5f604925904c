package com.lorlezo.lib_model.bean.tiku

/** 试卷页广告商品 */
class SheetADBean {
    var img_url: String? = ""
    var title: String? = ""
    var subtitle: String? = ""
    var and_url: String? = ""
    var service_id: String? = ""
    var app_id: String? = ""
    var app_type: String? = ""
}
