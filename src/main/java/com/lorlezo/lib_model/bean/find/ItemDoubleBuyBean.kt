/*
 * Mutable record whose fields are all strings that start empty, so numeric-looking values such as
 * price must be parsed before any arithmetic.
 */
package com.lorlezo.lib_model.bean.find

class ItemDoubleBuyBean {
    var unlock_id: String = ""
    var is_free: String = ""
    var service_id: String = ""
    var title: String = ""
    var desc: String = ""
    var prompt: String = ""
    var price: String = ""
    var original_price: String = ""
    var img: String = ""
    var cate_id: String = ""
}
