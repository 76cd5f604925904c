/*
 * Holds the tab list, which starts as an empty mutable list rather than null.
 */
package com.lorlezo.lib_model.bean.forum

class CircleHomeTabBean {
    var cate_list: MutableList<CircleHomeItemTabBean> = mutableListOf()
}
