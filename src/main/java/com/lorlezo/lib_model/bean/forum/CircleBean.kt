package com.lorlezo.lib_model.bean.forum

import java.io.Serializable

/** 圈子列表 */
class CircleBean : Serializable {
    var list: MutableList<ListBean>? = null

    class ListBean : Serializable
}
