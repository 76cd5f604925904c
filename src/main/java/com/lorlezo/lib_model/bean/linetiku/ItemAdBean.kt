/*
 * Describes one ad: images for day, night and pad modes, a target URL, and how a tap should jump.
 * The nested object names the allowed jump types.
 */
package com.lorlezo.lib_model.bean.linetiku

class ItemAdBean {
    var title: String? = ""
    var img_url: String? = ""
    var night_img_url: String? = ""
    var and_url: String = ""
    var keyword: String? = ""
    var ad_id: String? = ""
    var service_id: String? = ""
    var sort: String? = ""
    var type: String = ""

    //是否置顶  1:是  0:否
    var is_top: String? = ""
    var key: String = ""
    var label_img_url: String? = ""
    var and_img_url: String = ""
    var and_night_img_url: String? = ""
    var and_pad_img_url: String? = ""
    var and_night_pad_img_url: String? = ""
    /**
     * Starts as "0" rather than empty text, unlike most of the other flags here.
     */
    var is_pop: String? = "0"
    var teacher_group_id: String? = ""
    /**
     * Starts as the WeChat constant, so an ad that never sets a jump type is treated as a WeChat
     * jump.
     */
    var jump_type: String? = JumpType.WEIXIN //跳转类型（不为空的话：微信），是否跳详情是看and_url是否为空
    var qqgroup_id: String? = ""
    /**
     * This is a plain Boolean, unlike the text flags, and it starts as false.
     */
    var is_icon_below = false
    var icon_url: String? = ""
    var night_icon_url: String? = ""
    object JumpType{
        const val WEIXIN = "wechat"
        const val QQ_GROUP = "qqgroup"
        const val QQ = "qq"
        const val MINI = "miniprogram"
    }
}
