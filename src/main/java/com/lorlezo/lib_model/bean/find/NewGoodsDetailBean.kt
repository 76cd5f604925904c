/*
 * Groups a goods detail with its live, course and try_see lists; the lists start empty and
 * good_info starts null, so readers must handle a missing detail.
 */
package com.lorlezo.lib_model.bean.find

import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.bean.course.ItemVideoBean

class NewGoodsDetailBean {
    var good_info: GoodsDetailData? = null
    var live: List<ItemLiveBean> = arrayListOf()
    var course: List<ItemVideoBean> = arrayListOf()
    var try_see: List<ItemVideoBean> = arrayListOf()
}
