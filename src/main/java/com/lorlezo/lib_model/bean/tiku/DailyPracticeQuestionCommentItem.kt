/*
 * Holds one comment on a practice question as a plain data record, carrying its author, text,
 * counts, per-user flags, nested replies and the related question data. It has no behaviour of its
 * own; other code builds and reads it.
 */
package com.lorlezo.lib_model.bean.tiku

/**
 * Counts and yes/no flags such as digg_count and is_coll are held as strings, not numbers or
 * booleans. Every parameter is non-null with no default, so each one must be supplied. Fields from
 * location onward are var and can be reassigned after construction. As a data class, equality and
 * copy() cover every field, including the replay list and question_info.
 */
data class DailyPracticeQuestionCommentItem(
    /**
     * 地址
     */
    val address: String,
    /**
     * 头像地址
     */
    val avatar: String,
    /**
     * 收藏数
     */
    val coll_num: String,
    /**
     * 评论id
     */
    val comment_id: String,
    /**
     * 评论内容
     */
    val content: String,
    /**
     * 创建时间
     */
    val ctime: String,
    /**
     * 点赞数量
     */
    val digg_count: String,
    /**
     * 当前用户id
     */
    val f_id: String,
    /**
     * 当前用户是否对改评论收藏
     */
    val is_coll: String,
    /**
     * 状态
     */
    val is_del: String,
    /**
     * 当前用户是否对改评论点赞
     */
    val is_digg: String,
    /**
     * 当前用户是否对改评论点踩
     */
    val is_oppos: String,
    /**
     * 是否已读
     */
    val is_readed: String,
    /**
     * 点踩数量
     */
    val oppos_num: String,
    /**
     * father_id
     */
    val parent_id: String,
    /**
     * question_id
     */
    val question_id: String,
    /**
     * replay  list
     */
    val replay: List<DailyPracticeQuestionCommentItemReply>,
    /**
     * reply_num
     */
    val reply_num: String,
    /**
     * to_user_id
     */
    val to_user_id: String,
    /**
     * user_id
     */
    val user_id: String,
    /**
     * 昵称
     */
    val nickname: String,
    /**
     * 定位地址
     */
    var location: String,
    /**
     * 发布时间
     */
    var publish_time: String,
    /**
     * 是否显示大段落类型
     */
    var isShowContentType: Int,
    /**
     * 是否显示这条评论
     */
    var isShowType: Int,
    /**
     * 图像标识
     */
    var img_url: String,
    /**
     * 学生标识
     */
    var postgraduate_name: String,

    var topic_id: String,

    /**
     * 试题数据
     */
    var question_info: DailyPracticeQuestionListData,

    /**
     * 是否官方用户标识
     */
    var is_official: String,
)
