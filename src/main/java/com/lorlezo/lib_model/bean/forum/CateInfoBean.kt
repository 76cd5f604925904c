/*
 * Pairs an id with a title, both strings defaulting to empty.
 */
package com.lorlezo.lib_model.bean.forum

class CateInfoBean {
    var id: String = ""
    var title: String = ""
}
