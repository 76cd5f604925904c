/*
 * Holds one chapter's lock and unlock details as mutable strings that default to empty, so a bean
 * can be built with no arguments and passed around through Java serialization.
 */
package com.lorlezo.lib_model.bean.tiku

import java.io.Serializable

/**
 * Counts such as invite_num and flags such as is_unlock are typed String, so callers must parse
 * them and handle the empty default.
 */
data class LockChapterChildBean(
        //章节ID
        var chapter_id:String="",
        //章节名称
        var title:String="",
        //章节父ID
        var parent_id:String="",
        //出现弹窗的标题
        var unlock_title:String="",
        var unlock_head:String="",
        //邀请链接
        var invite_url:String="",
        //每邀请人数
        var invite_num:String="",
        //总邀请人数
        var unlock_invite_num:String="",
        var unlock_type:String="",
        var service_id:String="",
        var praise_title_a:String="",
        var praise_title_b:String="",
        var is_unlock:String="",
        var unlock_img:String="",
        var Unlock_share_url:String="",
        var down_time:String="",
        var wx_num:String=""
): Serializable
