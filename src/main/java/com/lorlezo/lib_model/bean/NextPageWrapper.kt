/*
 * Page holder; next_page defaults to "0" and list to an empty ArrayList.
 */
package com.lorlezo.lib_model.bean

class NextPageWrapper<T> {
    var next_page: String = "0"
    var list: List<T>? = ArrayList()
}
