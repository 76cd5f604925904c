package com.lorlezo.lib_model.bean.tiku

/** 试卷页广告商品 */
class SheetADBean {
    var img_url: String? = ""
    var title: String? = ""
    var subtitle: String? = ""
    var and_url: String? = ""
}
