package com.lorlezo.lib_model.bean.find

/** 升级可抵扣的订单列表 */
class GoodsLevelOrderListBean {
    var list: MutableList<GoodLevelOrderBean>? = null
}
