package com.lorlezo.lib_model.bean.forum

/**
 * Flags and counts are strings, so compare against text such as "0" or "1", not numbers. Most
 * fields default to "", not null.
 */
class ForumItemDetailBean {
    /**
     * Unlike the string fields, this defaults to null, so check for null before iterating.
     */
    var img_url: List<String>? = null
    /**主键id */
    var id: String? = ""
    var title: String? = ""
    /**是否为网页，0不是，1是 */
    var is_h5: String? = ""
    var content: String? = ""
    /**预览网页 */
    var url_view: String? = ""
    /**话题id */
    var topic_id: String? = ""
    var topic_title: String? = ""
    /**发布者名称 */
    var nickname: String? = ""
    /**发布者头像 */
    var avatar: String? = ""
    /** 大咖关联的考研服务*/
    var postgraduate_name: String? = ""
    var is_official: String? = ""
    /** 是否点赞，0未点赞，1已点赞 */
    var is_digg: String? = ""
    var is_comment: String? = ""
    /** 是否收藏，0未收藏，1已收藏 */
    var is_coll: String? = ""
    /** 发布时间戳 */
    var ctime: String? = ""
    /**发布时间 */
    var utime: String? = ""
    /** 发布时间 */
    var create_time: String? = ""
    /** 点赞数量 */
    var digg_count: String? = ""
    /** 评论数量 */
    var comment_count: String? = ""
    /** 收藏数量 */
    var collection_count: String? = ""
    /** 虚拟浏览数 */
    var browse_sum: String? = ""
    /** 真实浏览数 */
    var browse_count: String? = ""
    /** 排序号 */
    var sort: String? = ""
    /** 是否显示话题名称，0不显示，1显示 */
    var is_topic: String? = ""
    /** 大咖id */
    var big_user_id: String? = ""
    /** 是否置顶，0否，1是 */
    var is_top: String? = ""
    var bg_img_url: String? = ""
    /** 一级分类id*/
    var category_parent_id: String? = ""
    /** 一级分类标题 */
    var category_parent_title: String? = ""
    /** 二级类型id */
    var category_id: String? = ""
    /** 二级标题 */
    var category_title: String? = ""
    /**是否关注 */
    var is_follow: String? = ""
    /** 跳转链接（跳转的链接）*/
    var jump_link: String? = ""
    /** 跳转类型 0跳转内部栏目，1跳转外部链接*/
    var jump_type: String? = ""
    /**内部跳转栏目 1:导学(公告),2:题库 3:资讯 4:课程,5:问答 6:小题目 7:壹帖8:热帖 9:我的*/
    var jump_postion: String? = ""
    /** 能否跳转，0不能，1能 */
    var is_jump: String? = ""
    /**分享的标题 */
    var share_title: String? = ""
    /** 分享的租头，（答案分享是问答id，问答分享是答案id）*/
    var share_header: String? = ""
    /** 分享的图片地址 */
    var share_img: String? = ""
    /**分享的跳转链接 */
    var share_url: String? = ""
    /**圈子人数 */
    var circle_count: String? = ""
    /** 发布方的属性  Official官方(管理员小编) Master大咖(各学科老师) Ordinary普通用户(发贴不参与收益的用户
     * ordinary de作者信息是用户头像+昵称 official Master 学科图标+老师昵称 Master备注：只有official和ordinary需要显示手机号部分，其他字段是使用时间这个字段代替*/
    var cycle_property: String? = ""
    var hot_newest: String? = ""
    /** 主标题图片*/
    var title_lable_image: String? = ""
    /** 身份类型：1.考研;2.考证;3.招聘;4.平台官方 ; 5.普通用户； 6.院校;7.职场*/
    var identity_type: String = ""

    /**
     * From here on the fields are non-null Strings defaulting to "", so no null check is needed.
     */
    var is_examine: String = ""

    /**院校名 */
    var colleges_name: String = ""

    /**职业名和医院名称  用户是招聘官的时候是招聘官的身份  用户不是招聘官的时候是工作的医院*/
    var hospital: String = ""
}
