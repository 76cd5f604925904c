package com.lorlezo.lib_model.bean.linetiku

/** 排行榜分组：type 决定样式，childList 为组内排名 */
class AppAllRankGroupBean {
    var type: Int = 0
    var title: String? = ""
    var childList: MutableList<ItemRankBean>? = null
}
