/*
 * Holds one retest school entry as an UnlockBean, pairing school, profession and location fields
 * with the unlock, payment, invite and sharing fields that the interface requires. Three interface
 * properties arrive through the constructor. Every other field starts at a default, and the vals
 * cannot be reassigned from Kotlin afterwards.
 */
package com.lorlezo.lib_model.bean.fushi

import com.lorlezo.lib_model.bean.app.UnlockBean

class ReTestSchoolItemData(
    override var unlock_mode: String?,
    override var service_prompt_title: String?,
    override var h5_share_url: String?
) : UnlockBean {
    val enrollment_num: String = ""
    override var is_unlock: String = ""
    val profession_id: String = ""
    val profession_name: String = ""
    val province_id: String = ""
    val school_id: String = ""
    val school_title: String = ""
    override val service_id: String = ""
    val utime: String = ""
    var publicity: String? = ""
    override var is_pay: String = ""

    /**
     * Defaults to "1" rather than empty, and the invite counts below default to "0", so they hold
     * numeric strings before anything sets them.
     */
    override var unlock_type: String = "1"
    override var unlock_title: String = ""
    override var unlock_img: String = ""
    override var unlock_head: String = ""
    override var unlock_share_url: String = ""
    override var invite_url: String = ""
    override var invite_num: String = "0"
    override var unlock_invite_num: String = "0"
    var unlock_weixin_time = ""
    var unlock_weixin_num = ""
    var praise_b = ""
    var praise_a = ""
    override var unlock_top_img: String = ""
    var tag_str: MutableList<String> = java.util.ArrayList()
    override var is_top: String = ""
    override val is_qtt: String = ""
    override val qtt_url: String = ""
    override val qtt_service_ids: String = ""
    override var qtt_text: String? = ""

    var province_name: String = ""
    var city_name: String = ""
    var city_id: String = ""
    override var tabKey: String=""
    override var tabType: String?=""
    override var appId: String=""
    override var appType: String=""
    override var double_unlock_type: String?=""
    override var double_chapter_id: String?=""

    /**
     * praise_title_a, praise_title_b, down_time and wx_num are getters over praise_a, praise_b and
     * the unlock_weixin fields, so assigning those vars changes what the interface reports.
     */
    override val praise_title_a: String get() = praise_a

    override val praise_title_b: String get() = praise_b

    override val down_time: String get() = unlock_weixin_time
    override val wx_num: String get() = unlock_weixin_num

}
