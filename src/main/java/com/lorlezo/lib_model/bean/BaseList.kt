package com.lorlezo.lib_model.bean

/** 列表数据：data.list */
class BaseList<T> {
    var list: List<T>? = null
}
