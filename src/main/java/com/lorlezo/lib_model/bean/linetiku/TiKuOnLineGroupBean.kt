/*
 * Mutable, serializable node whose list field holds more nodes of the same type, so instances can
 * form a tree.
 */
package com.lorlezo.lib_model.bean.linetiku

import java.io.Serializable

class TiKuOnLineGroupBean : Serializable {
    var id: String = ""
    var title: String = ""
    var list: List<TiKuOnLineGroupBean> = arrayListOf()
    var app_type: String = ""
    var app_id: String = ""
    var is_forum: String = "1"
    var user_profile: List<String> = arrayListOf()
    var sign_string: String = ""
    var short_title: String = ""
    var encry_prefix: String = ""
    //标识该点是否为全选组点
    var is_all:String = ""
    /**
     * Recomputed on every read; it is true only when is_all is exactly "1", so the empty default
     * gives false.
     */
    val is_all_check_group:Boolean get() = is_all == "1"

    var is_hot: Boolean = false

    var select_count: Int = 0
    var p_ids: String = ""

    var isCheck:Boolean = false
}
