/*
 * Holds one reply record under a question comment as plain values, with no behaviour beyond what a
 * Kotlin data class generates. Counts, ids, times and yes/no flags all arrive as Strings, so any
 * arithmetic, comparison or true/false test needs parsing where the value is used.
 */
package com.lorlezo.lib_model.bean.comment

/**
 * Every field except isShowContentType is a read-only val; that one is a var Int, so it can change
 * after construction. Because it sits in the primary constructor, it also feeds equals, hashCode
 * and copy, so changing it changes equality and the hash.
 */
data class MyAnswerQuestionCommenReolyItemtData(
        val address: String,
        val avatar: String,                                            //评论人头像
        val coll_num: String,                                            //评论收藏数
        val content: String,                                            //评论内容
        val ctime: String,                                            //评论时间
        val digg_count: String,                                            //评论点赞数
        val f_id: String,                                            //评论上层父id
        val comment_id: String,                                            //评论id
        val faq_content_id: String,                                            //所属问题id
        val floor: String,                                            //楼层
        val img_url: String,                                            //图片
        val is_coll: String,                                            //是否收藏该评论
        val is_del: String,
        val is_digg: String,                                            //是否赞过该评论
        val is_official: String,                                            //是否为官方回复
        val is_oppos: String,                                            //是否踩过
        val is_readed: String,                                            //是否已读
        val location: String,                                            //评论人位置
        val nickname: String,                                            //评论人昵称
        val oppos_num: String,                                            //评论踩的数
        val parent_id: String,                                            //用户回复的评论id
        val postgraduate_name: String,
        val reply_num: String,                                            //评论的回复数
        val to_user_id: String,                                            //被回复人id
        val user_id: String,                                            //用户id
        var isShowContentType: Int
)
