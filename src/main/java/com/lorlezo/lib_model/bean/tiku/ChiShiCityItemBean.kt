/*
 * Describes one city entry whose two_list nests more entries of the same type.
 */
package com.lorlezo.lib_model.bean.tiku

class ChiShiCityItemBean {
    var id:String = ""
    var name:String = ""
    var parentid:String = ""
    var leveltype:String = ""
    var two_list:MutableList<ChiShiCityItemBean> = mutableListOf()
}
