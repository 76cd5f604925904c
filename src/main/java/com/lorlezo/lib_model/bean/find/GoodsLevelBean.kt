package com.lorlezo.lib_model.bean.find

/** 可升级的商品 */
class GoodsLevelBean {
    var list: MutableList<GoodsLevelListBean> = mutableListOf()
}
