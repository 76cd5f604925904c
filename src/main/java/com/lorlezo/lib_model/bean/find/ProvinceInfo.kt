package com.lorlezo.lib_model.bean.find

/** 省/市/区的一项 */
data class ProvinceInfo(var id: String, var name: String, var parentid: String, var type: String)
