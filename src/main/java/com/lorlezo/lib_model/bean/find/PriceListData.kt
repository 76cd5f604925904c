package com.lorlezo.lib_model.bean.find

/** 订单价格明细：金额及其说明行 */
class PriceListData(var price: String? = "", var title: MutableList<String>? = null)
