package com.lorlezo.lib_model.bean.course

/** 拼团成员列表；server_time 由 TiKuLineModel 写入 */
class GroupMemberBeanWrapper {
    var server_time: String = ""
    var list: ArrayList<GroupMemberBean>? = null
}
