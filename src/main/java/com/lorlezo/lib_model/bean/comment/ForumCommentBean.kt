/*
 * Describes one forum comment and its nested replies, plus display state kept beside the fields
 * about the comment itself.
 */
package com.lorlezo.lib_model.bean.comment

class ForumCommentBean {
    var comment_id: String? = ""//评论id
    var circle_id: String? = ""//帖子id
    var big_user_id: String? = ""//小号的id
    var user_id: String? = ""//评论发布者的user_id
    var to_big_user_id: String? = ""//被评论人的id
    var img_url: String? = ""
    var digg_count: String? = ""//顶的数量
    var publish_time: String? = ""//发布时间
    var content: String? = ""//评论的内容
    var nickname: String? = ""//发布人的昵称
    var to_nickname: String? = ""//被评论人的昵称
    var avatar: String? = ""//发布者的头像
    var postgraduate_name: String? = ""
    var is_digg: String? = ""//是否已顶这个评论
    var is_coll: String? = ""//是否已收藏这个评论
    var reply_comment_count: String? = ""//回复评论的数量
    var is_official: String? = ""//是否是官方
    /**
     * Replies use this same class, so each reply has its own reply_comment list and nesting can go
     * deeper. The list starts empty but can still be set to null.
     */
    var reply_comment: MutableList<ForumCommentBean>? = ArrayList()//回复评论的列表
    var ctime: String? = ""
    var f_id: String? = ""
    var parent_id: String? = ""
    var hospital: String? = ""
    var province: String? = ""
    /**
     * The fields from here down are non-null with defaults, unlike the String? fields above, so
     * reading them needs no null checks.
     */
    var orderType = ""
    var showReplyCount = 1
    var isColl = false//是否选中收藏状态
    var isShowEmpty = false
    var isShowAllCommentContent = false
    var identity_type = ""
    var is_examine = ""
    var colleges_name = ""
}
