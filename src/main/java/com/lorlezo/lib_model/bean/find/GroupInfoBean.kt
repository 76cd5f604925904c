/*
 * Mutable holder for a group record, its member list and raw goods info; every field has a
 * default, so an instance can be created empty and filled in later.
 */
package com.lorlezo.lib_model.bean.find

import com.google.gson.JsonObject

class GroupInfoBean {
    var id: String? = ""
    var goods_id: String? = ""
    var property_id: String? = ""
    var big_user_id: String? = ""
    var user_id: String? = ""
    var buy_start_time: String? = ""
    var buy_end_time: String? = ""
    var succ_time: String? = ""
    var person_num: String? = ""
    var partake_num: String? = ""
    var diff_num: String? = ""
    var end_num: String? = ""
    var service_time: String? = ""
    var explain_url: String? = ""
    var share_url: String? = ""
    var succ_status: String? = ""
    /**
     * Starts as an empty list, so readers can iterate without a null check.
     */
    var group_user: List<GroupInfoOfMember> = arrayListOf()
    /**
     * Kept as an untyped JSON object and stays null until assigned.
     */
    var goods_info: JsonObject? =null
}
