/*
 * Groups two lists of city entries, both starting empty rather than null.
 */
package com.lorlezo.lib_model.bean.tiku

class ChiShiCityBean {
    var host_list:MutableList<ChiShiCityItemBean> = mutableListOf()
    var city_list:MutableList<ChiShiCityItemBean> = mutableListOf()
}
