package com.lorlezo.lib_model.bean.find

/** 已购商品下的学习入口（课程、题库、物流等） */
class ItemShopPropertyBean {
    var title: String? = ""
    var show_title: String? = ""
    var instruction: String? = ""
    var category_name: String? = ""
    var type: String? = ""
    var status: String? = ""
    var and_url: String? = ""
    var centent: String? = ""
}
