/*
 * Holds one record that implements UnlockBean. It carries unlock, invite, share and tab data
 * through constructor overrides. Score, institution and item-list fields are declared in the body.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.app.UnlockBean

/**
 * Every parameter has a default, so NewRandBean() needs no arguments. The qtt fields, unlock_mode,
 * service_prompt_title and h5_share_url start as null; the rest, tabType included, start as empty
 * strings.
 */
class NewRandBean(
        override val unlock_top_img:String="",
        override val unlock_head: String="",
        override val invite_url: String="",
        override val invite_num:String="",
        override val praise_title_a: String="",
        override val praise_title_b: String="",
        override val unlock_invite_num:String="",
        override val down_time: String="",
        override val wx_num: String="",
        override val is_pay: String="",
        override var is_top: String="",
        override val is_qtt: String? = null,
        override val qtt_url: String? = null,
        override val qtt_service_ids: String? = null,
        override var qtt_text:String?=null,
        override var tabKey:String="",
        override var tabType:String?="",//当前在哪个tab 下的
        override var appId:String="",
        override var appType:String="",
        override var unlock_mode:String? = null,
        override var service_prompt_title:String? = null,
        override var h5_share_url:String? = null
):UnlockBean{

    var id:String?=null
    /**
     * Read-only and initialised to null, with no assignment in this class, so readers must handle
     * null.
     */
    val list:List<NewRandItemBean>?=null
    var config_id:String? =""
    var school_id:String?=""
    var hospital_id:String?=""
    var profession_id:String?=""
    /**
     * Scores are nullable strings defaulting to "", so any numeric parsing must handle both null
     * and empty.
     */
    var political_score:String? = ""
    var english_score:String? = ""
    var major_score:String?=""
    var total_score:String?=""
    var imgs:String?=""
    var status:String?=""
    var school_name:String?=""
    var hospital_name:String?=""
    var profession_name:String? = ""
    /**
     * These overrides cannot be set through the constructor. Only is_unlock, double_unlock_type
     * and double_chapter_id are var; the others stay at their defaults here.
     */
    override var is_unlock: String=""
    override val service_id: String=""
    override val unlock_type:String=""
    override val unlock_img:String=""
    override val unlock_share_url:String=""
    override var double_unlock_type: String?=""
    override var double_chapter_id: String?=""
    override val unlock_title: String=""
}
