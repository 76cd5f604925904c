package com.lorlezo.lib_model.bean.find

/** 订单价格明细 */
class PriceListData {
    var title: String? = ""
    var price: String? = ""
}
