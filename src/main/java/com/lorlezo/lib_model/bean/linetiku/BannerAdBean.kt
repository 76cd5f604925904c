/*
 * Groups ad items under one type string; both default to empty, never null.
 */
package com.lorlezo.lib_model.bean.linetiku

class BannerAdBean{
    var type: String =""
    var list: MutableList<ItemAdBean> = mutableListOf()
}
