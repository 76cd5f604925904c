package com.lorlezo.lib_model.bean.find

/** 排名数据 */
class RankData {
    var a1: ArrayList<RankItemData> = ArrayList()
}
