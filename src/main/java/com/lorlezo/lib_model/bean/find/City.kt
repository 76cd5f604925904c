/*
 * Mutable region record whose fields default to empty values, with an empty county list; only
 * title and citycode accept null.
 */
package com.lorlezo.lib_model.bean.find

/**
 * 省市
 */
class City {
    var county: List<County> = ArrayList()
    var id: String = ""
    var name: String = ""
    var title: String? = ""
    var parentid: String = ""
    var type: String = ""
    var citycode: String? = ""
}
