package com.lorlezo.lib_model.bean.app

/**
 * Unlock / share-to-unlock fields that the server sends with every lockable item (sheet, chapter,
 * experience, school...). Read by UnlockHelper.
 */
interface UnlockBean {
    // 是否需要解锁 1需要解锁
    val is_unlock: String
    val unlock_type: String
    val service_id: String
    val unlock_title: String
    val unlock_img: String
    val unlock_top_img: String
    val unlock_head: String
    val unlock_share_url: String
    val invite_url: String
    val invite_num: String
    val praise_title_a: String
    val praise_title_b: String
    val unlock_invite_num: String
    val down_time: String
    val wx_num: String
    val is_pay: String
    var is_top: String
    val is_qtt: String?
    val qtt_url: String?
    val qtt_service_ids: String?
    var qtt_text: String?
    var tabKey: String
    var tabType: String?
    var appId: String
    var appType: String
    var unlock_mode: String?
    var service_prompt_title: String?
    var double_unlock_type: String?
    var double_chapter_id: String?
    var h5_share_url: String?
}
