package com.lorlezo.lib_model.bean.personal

/**
 *@desc: 关注列表
 */
data class MyFollowData(
        val avatar:String,
        val ctime:String,
        val follow_id:String,
        val nickname:String,
        val to_user_id:String,
        val user_id:String,
        val colleges_name:String,
        var postgraduate_name:String,
        var is_official:String?="0"
)
