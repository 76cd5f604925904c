package com.lorlezo.lib_model.bean.tiku

import com.google.gson.annotations.SerializedName
import com.lorlezo.lib_model.bean.app.UnlockBean

/** 试卷/小抄/考点卷的信息（含解锁信息） */
class SheetInfoNewBean : SheetExportBean(), UnlockBean {
    var sheet_id: String = ""
    var sheet_type: String = ""
    var sheet_title: String = ""
    var exam_title: String = ""
    var desc: String = ""
    var img_url: String = ""
    var style_type: String = ""
    var answer_json: String? = ""
    var share_url: String = ""
    var share_smallcopy_url: String = ""
    var date_start: String = ""
    var date_end: String = ""
    var current_time: String = ""
    var myscore: String = ""
    var tab_key: String = ""
    var tab_type: String = ""
    var study_tab_key: String = ""
    var class_id: String = ""

    @get:JvmName("getIs_level") @set:JvmName("setIs_level")
    var is_level: String = ""
    fun is_level(): String = is_level

    @get:JvmName("getIs_coll") @set:JvmName("setIs_coll")
    var is_coll: String = ""
    fun is_coll(): String = is_coll
    fun set_coll(value: String) {
        is_coll = value
    }

    @get:JvmName("getIs_test_see") @set:JvmName("setIs_test_see")
    var is_test_see: String = ""
    fun is_test_see(): String = is_test_see

    // ---- UnlockBean ----
    @SerializedName("is_unlock")
    private var unlockFlag: String = ""
    override val is_unlock: String
        get() = unlockFlag

    fun set_unlock(value: String) {
        unlockFlag = value
    }

    override var unlock_type: String = ""
    override var service_id: String = ""
    override var unlock_title: String = ""
    override var unlock_img: String = ""
    override var unlock_top_img: String = ""
    override var unlock_head: String = ""
    override var unlock_share_url: String = ""
    override var invite_url: String = ""
    override var invite_num: String = ""
    override var praise_title_a: String = ""
    override var praise_title_b: String = ""
    override var unlock_invite_num: String = ""
    override var down_time: String = ""
    override var wx_num: String = ""
    override var is_pay: String = ""
    override var is_top: String = ""
    override var is_qtt: String? = ""
    override var qtt_url: String? = ""
    override var qtt_service_ids: String? = ""
    override var qtt_text: String? = ""
    override var tabKey: String = ""
    override var tabType: String? = ""
    override var appId: String = ""
    override var appType: String = ""
    override var unlock_mode: String? = ""
    override var service_prompt_title: String? = ""
    override var double_unlock_type: String? = ""
    override var double_chapter_id: String? = ""
    override var h5_share_url: String? = ""
}
