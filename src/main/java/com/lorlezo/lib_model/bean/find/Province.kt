package com.lorlezo.lib_model.bean.find

/** 省份及其下的城市 */
class Province {
    var id: String = ""
    var name: String = ""
    var title: String? = ""
    var parentid: String = ""
    var type: String = ""
    var child: MutableList<City> = mutableListOf()
}
