package com.lorlezo.lib_model.bean.comment

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean
import com.lorlezo.lib_model.bean.tiku.MaterialsBean

/** 一条评论/想法/回复 */
class CommentListItemBean : MultiItemEntity {
    var comment_id: String = ""
    var parent_id: String? = ""
    var user_id: String? = ""
    var big_user_id: String? = ""
    var to_user_id: String? = ""
    var question_id: String? = ""
    var sheet_id: String? = ""
    var circle_id: String? = ""
    var lecture_id: String? = ""
    var experience_id: String? = ""
    var media_id: String? = ""
    var chapter_id: String? = ""
    var chapter_title: String? = ""
    var chapter_parent_id: String? = ""
    var chapter_parent_title: String? = ""
    var questionTitle: String? = ""
    var content: String? = ""
    var img_url: String? = ""
    var nickname: String? = ""
    var avatar: String? = ""
    var hospital: String? = ""
    var colleges_name: String? = ""
    var identity_type: String? = ""
    @get:JvmName("getIs_official") @set:JvmName("setIs_official")
    var is_official: String? = ""
    fun is_official(): String? = is_official
    @get:JvmName("getIs_examine") @set:JvmName("setIs_examine")
    var is_examine: String? = ""
    fun is_examine(): String? = is_examine
    @get:JvmName("getIs_author") @set:JvmName("setIs_author")
    var is_author: String? = ""
    fun is_author(): String? = is_author
    @get:JvmName("getIs_del") @set:JvmName("setIs_del")
    var is_del: String? = ""
    fun is_del(): String? = is_del
    @get:JvmName("getIs_digg") @set:JvmName("setIs_digg")
    var is_digg: String? = ""
    fun is_digg(): String? = is_digg
    fun set_digg(value: String?) {
        is_digg = value
    }
    @get:JvmName("getIs_coll") @set:JvmName("setIs_coll")
    var is_coll: String? = ""
    fun is_coll(): String? = is_coll
    fun set_coll(value: String?) {
        is_coll = value
    }
    @get:JvmName("getIs_oppos") @set:JvmName("setIs_oppos")
    var is_oppos: String? = ""
    fun is_oppos(): String? = is_oppos
    fun set_oppos(value: String?) {
        is_oppos = value
    }
    @get:JvmName("getIs_scribe") @set:JvmName("setIs_scribe")
    var is_scribe: String? = ""
    fun is_scribe(): String? = is_scribe
    var digg_count: String? = ""
    var coll_num: String? = ""
    var oppos_num: String? = ""
    var reply_num: String? = ""
    var ctime: String? = ""
    var publish_time: String? = ""
    var percent: String? = ""
    var playContent: String? = ""
    var parent_comment: CommentListItemBean? = null
    var replay: MutableList<CommentListItemBean>? = null
    var isShowAllCommentContent: Boolean = false
    var haveAdvertisement: Boolean = false
    var advertisementImgUrl: String? = ""
    var advertisementUrl: String? = ""
    var advertisementType: String? = ""
    var questionInfo: OnlineQuestionBean? = null  // 题目详情（点开评论时加载）
    var materials_list: List<MaterialsBean>? = null
    var lecture_info: ItemTextBooksChildBean? = null

    /** Same flag as is_coll, under the name some callers write it with. */
    var _coll: String?
        @JvmName("getCollFlag") get() = is_coll
        @JvmName("setCollFlag") set(value) {
            is_coll = value
        }

    /** In mixed lists (e.g. the assess-points question list) a comment row has type 4. */
    override fun getItemType(): Int = 4
}
