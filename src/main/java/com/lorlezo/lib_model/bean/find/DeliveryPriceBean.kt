package com.lorlezo.lib_model.bean.find

/** 运费 */
class DeliveryPriceBean {
    var price: String? = "0"
}
