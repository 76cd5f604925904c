/*
 * A mutable record of one comment-related message, holding the author profile, content, creation
 * time, like and reply counts, and the ids of the question, comment, sheet and chapter it belongs
 * to.
 */
package com.lorlezo.lib_model.bean.linetiku

class PraiseOrCommentMsgBean {
    /**
     * Every field is a non-null String that defaults to empty, so an absent value reads as empty
     * rather than null.
     */
    var title :String = ""
    var content :String = ""    //提问内容
    var nickname :String = ""   //昵称
    var avatar :String = ""     //头像
    var is_official :String = ""
    var is_examine :String = ""
    var hospital :String = ""       //医院
    var colleges_name :String = ""  //院校
    var ctime :String = ""          //创建时间
    var question_id :String = ""    //试题id or课程id
    var comment_id :String = ""     //评论id
    /**
     * Flags and counts are Strings too, so callers must parse them before doing arithmetic.
     */
    var is_digg :String = ""        //是否赞过
    var digg_count :String = ""     //评论赞
    var reply_num :String = ""      //回复数量
    var sheet_id :String = ""       //试卷id
    var sheet_type :String = ""
    var type :String = ""
    var from_user_id :String = ""
    var from_big_user_id :String = ""
    var to_user_id :String = ""
    var to_big_user_id :String = ""
    var t_type :String = ""
    var t_id :String = ""
    var feedback_type :String = ""
    var is_read :String = ""

    var tab_key :String = ""    //评论所属模块
    var chapter_id :String = "" //章节
    var chapter_title :String = ""  //章节name
    var chapter_parent_id :String = ""  //章节上一级id
    var app_type :String = ""
    var app_id :String = ""
    var identity_type :String = ""
    var server_time :String = ""
    var sort_ctime :String = ""
}
