/*
 * Holds one school list entry: name, des, time, city and a list of tag strings; unlike
 * SchoolDetailItemData it is not Serializable.
 */
package com.lorlezo.lib_model.bean.fushi

data class SchoolListBean(
    val name: String, val des: String, val tagList: ArrayList<String>,val time:String,val city:String)
