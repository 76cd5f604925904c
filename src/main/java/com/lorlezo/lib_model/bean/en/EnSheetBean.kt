/*
 * Describes one exercise book: it implements UnlockBean through constructor properties carrying
 * lock, share and invite data, and keeps its own book details in mutable string fields that start
 * empty. The constructor's tabKey, appId and appType are separate properties from the body's
 * tab_key, app_id and app_type, so setting one never changes the other. isHaveChapter derives the
 * chapter flag from is_level.
 */
package com.lorlezo.lib_model.bean.en

import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0

/*习题册*/
class EnSheetBean(
        // 是否需要解锁 1需要解锁 2解锁之前不能学习从 unlock_share_url
        override val is_unlock:String,
        override val unlock_type:String,
        override val service_id:String,
        override val unlock_title:String,
        override val unlock_img:String,
        override val unlock_top_img:String,
        override val unlock_head:String,
        // 锁定文案分享url
        override val unlock_share_url:String,
        override val invite_url:String,
        override val invite_num:String,
        // 点亮Lab A
        override val praise_title_a: String,
        // 点亮Lab B
        override val praise_title_b: String,
        // 助力Lab
        override val unlock_invite_num: String,
        override val down_time: String,
        // 微信号
        override val wx_num: String,
        override val is_pay: String,
        override var is_top: String,
        override val is_qtt: String?,
        override val qtt_url: String?,
        override val qtt_service_ids: String?,
        override var qtt_text: String?,
        override var tabKey:String,
        override var tabType:String?,
        override var appId:String,
        override var appType:String,
        override var unlock_mode: String?,
        override var service_prompt_title:String?,
        override var double_unlock_type: String?,
        override var double_chapter_id: String?,
        override var h5_share_url: String?
) : UnlockBean{

    /**
     * Nullable and not set by the constructor, so it stays null until assigned.
     */
    var examlpe: EnSheetNumberBean? = null

    /**
     * Separate from both tab_key and tabKey; callers must handle null.
     */
    var study_tab_key: String? = null

    /**
     * Starts null like examlpe and is only filled by later assignment.
     */
    var wrong: EnSheetNumberBean? = null

    /*习题册ID*/
    var sheet_id:String = ""

    /*习题册名称*/
    var sheet_title:String = ""

    /*习题册简介*/
    var desc:String = ""

    /*是否有章节 0无 1有*/
    var is_level:String = ""

    /*数组-题目总数*/
    var question_num:String = ""

    /*已做题目-数组*/
    var answer_num:String = ""

    /*类型id 如科目id*/
    var app_id:String = ""

    /*类型id 如科目id*/
    var app_type:String = ""

    /*习题册ID(和sheet_id一致)*/
    var tab_key:String = ""

    //老版本接口没有问题笔记数量 仅适用护理学减少接口请求  nullable and string 内部不会处理 完全的字符串
    var note_all_num: String? = ""

    /**
     * Passes is_level through checkNullOrEmptyReturn0 and compares the result with "0"; any other
     * result, for example "1", counts as having chapters.
     */
    fun isHaveChapter(): Boolean{
        return checkNullOrEmptyReturn0(is_level) != "0"
    }
}
