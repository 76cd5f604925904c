/*
 * Groups an optional info object with mutable video and live lists.
 */
package com.lorlezo.lib_model.bean.course

class CourseBean{
    var info:CourseClassBean? = null
    var videoList:MutableList<ItemVideoBean> = mutableListOf()
    var liveList:MutableList<ItemLiveBean> = mutableListOf()
}
