/*
 * Data holder for an entry's id, name and app fields; app_types starts as an empty mutable list.
 */
package com.lorlezo.lib_model.bean.find

data class ShopTypeBean(
    /*学科id*/
    var id: String,
    var app_type: String,
    var apptype: String,
    /*学科名称*/
    var app_name: String,
    var app_id: String,
    var app_types: MutableList<String> = mutableListOf(),
    val type: String
)
