package com.lorlezo.lib_model.bean.personal

/** 商品是否已下架 */
class GoodsOfflineResult {
    var is_offline: String? = ""
    var off_status: String? = ""
}
