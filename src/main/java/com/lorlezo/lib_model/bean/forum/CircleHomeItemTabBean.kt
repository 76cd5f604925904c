/*
 * Describes one tab with key, title and flag strings, all defaulting to empty.
 */
package com.lorlezo.lib_model.bean.forum

class CircleHomeItemTabBean {
    var key: String = ""
    var title: String = ""
    var flag: String = ""
    var is_recommend: String = ""
    var is_official: String = ""
}
