/*
 * Holds one department record; showArrow starts true so every arrow shows at first.
 */
package com.lorlezo.lib_model.bean.personal

/**
 * 用户单位信息
 *
 * */
class UserDepartmentVo{
    val id: String = ""
    val title: String = ""
    val parent_id: String = ""
    /**
     * 默认一开始都展示
     * */
    var showArrow: Boolean = true
}
