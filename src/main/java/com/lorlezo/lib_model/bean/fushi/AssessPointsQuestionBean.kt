package com.lorlezo.lib_model.bean.fushi

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.tiku.OptionBean

/** 评估卷中的一道题（列表类型 1） */
class AssessPointsQuestionBean : MultiItemEntity {
    var question_id: String? = ""
    var s_num: String? = ""
    var type: String? = ""
    var title: String? = ""
    var title_img: String? = ""
    var sheet_yt_source: String? = ""
    var explainn: String? = ""
    var answer: String? = ""
    var score: String? = ""
    var option: MutableList<OptionBean>? = null
    var enter_score: String? = ""  // 本地：用户录入的得分
    @get:JvmName("getIs_right_temp") @set:JvmName("setIs_right_temp")
    var is_right_temp: String? = ""  // 本地：用户自评对错
    fun is_right_temp(): String? = is_right_temp

    override fun getItemType(): Int = 1
}
