package com.lorlezo.lib_model.bean.find

/** 商品能否升级 */
class GoodsCanLevelBean {
    var iscanbuy: String = ""
    var summary_price: String = ""
}
