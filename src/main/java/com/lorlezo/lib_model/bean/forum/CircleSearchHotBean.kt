/*
 * Holds a title, a parent id and a count, typed nullable but starting as empty strings.
 */
package com.lorlezo.lib_model.bean.forum

class CircleSearchHotBean{
    var title: String? = ""
    var category_parent_id: String? = ""
    var search_count: String? = ""
}
