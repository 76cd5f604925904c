/*
 * Holds one experience post and adapts it to UnlockBean, so unlock and share screens can read it
 * without knowing its own field names. The unlock properties are getters over the post's mutable
 * fields, read on every access, so setting share_img, share_url, share_type, title or
 * share_content after construction changes what callers see. Only unlock_img alters a value: it
 * falls back to Constants.shareImageUrl when share_img.checkEmpty() reports it empty.
 */
package com.lorlezo.lib_model.bean.forum

import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.extensions.checkEmpty

/**
 * Every constructor parameter overrides an UnlockBean member, so all must be supplied when the
 * object is built; the var ones can still be changed later.
 */
class ExperienceInfoBean(
        override val service_id: String,
        override var unlock_top_img: String,
        override val invite_url: String,
        override val invite_num: String,
        override val praise_title_a: String,
        override val praise_title_b: String,
        override val unlock_invite_num: String,
        override val is_pay: String,
        override var is_top: String,
        override var tabKey: String,
        override var tabType: String?,
        override var appId: String,
        override var appType: String,
        override var unlock_mode: String?,
        override var service_prompt_title: String?,
        override var is_unlock: String,
        override var down_time: String,
        override var double_unlock_type: String?,
        override var double_chapter_id: String?,
        override var h5_share_url: String?
) : UnlockBean {
    /**
     * These fields are not constructor parameters: they start as null or an empty string until
     * set.
     */
    var id: String? = null

    /**
     * 资讯是否已收藏（0未收藏 1已收藏
     */
    var is_coll: String? = null

    /**
     * 是否点赞
     * 0未点赞，已点赞
     */
    var is_digg: String? = null
    /**跳转链接 */
    var url: String? = null
    /**评论数 */
    var comment_count: String? = null
    /**作者id */
    var author_id: String? = null
    /**点赞*/
    var digg_num: String? = null
    /**标题 */
    var title: String = ""
    /** 分享的图片url*/
    var share_img: String = ""
    /** Share url */
    var share_url: String = ""
    /** 分享领取码的类型*/
    var share_type: String = ""

    /**微信号*/
    var wx_number: String = ""

    /**
     * Read through to wx_number each time rather than stored, so changes to wx_number show up
     * here.
     */
    override val wx_num: String
        get() = wx_number

    override val unlock_title: String
        get() = title
    /**
     * Example: share_img "" gives Constants.shareImageUrl; any non-empty share_img is returned
     * unchanged.
     */
    override val unlock_img: String
        get() = if (share_img.checkEmpty()) Constants.shareImageUrl else share_img
    override val unlock_share_url: String
        get() = share_url
    override val unlock_type: String
        get() = share_type
    /**
     * Backed by share_content, declared further down; a getter reads it at access time, so
     * declaration order does not matter.
     */
    override val unlock_head: String
        get() = share_content

    /** 广告说明 */
    var alert_title: String? = null
    var alert_content: String? = null

    /**分享内容*/
    var share_content: String = ""

    /**是否显示企通团购按钮 */
    override val is_qtt: String = "0"
    /**关联企通服务id */
    override val qtt_service_ids: String = ""
    /**企通团购活动地址 */
    override val qtt_url: String = ""
    /**企通团购按钮描述 */
    override var qtt_text: String? = ""
}
