package com.lorlezo.lib_model.bean.find

/**
 *Description       获取地址列表
 */
data class AddressBean(var code: String, var data: List<AddressData>, var message: String)
