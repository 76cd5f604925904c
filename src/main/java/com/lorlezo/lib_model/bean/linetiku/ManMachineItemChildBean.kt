/*
 * Describes one exam paper under a mock-exam category, combining the unlock and sharing fields
 * that UnlockBean requires with the paper's timing and progress fields; as a tree node it never
 * has children.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

/**
 * Every constructor argument overrides an UnlockBean property, so all thirty must be supplied; the
 * nullable ones may be null, the rest need a non-null string.
 */
class ManMachineItemChildBean(
    override val is_unlock: String,
    override val unlock_type: String,
    override val service_id: String,
    override val unlock_title: String,
    override val unlock_img: String,
    override val unlock_top_img: String,
    override val unlock_head: String,
    override val unlock_share_url: String,
    override val invite_url: String,
    override val invite_num: String,
    override val praise_title_a: String,
    override val praise_title_b: String,
    override val unlock_invite_num: String,
    override val down_time: String,
    override val wx_num: String,
    override val is_pay: String,
    override var is_top: String,
    override val is_qtt :String?,
    override val qtt_url: String?,
    override val qtt_service_ids: String?,
    override var qtt_text: String?,
    override var tabKey: String,
    override var tabType: String?,
    override var appId: String,
    override var appType: String,
    override var unlock_mode: String?,
    override var service_prompt_title: String?,
    override var double_unlock_type: String?,
    override var double_chapter_id: String?,
    override var h5_share_url: String?,
): BaseExpandNode(),UnlockBean {
        /**
         * These paper fields are not constructor parameters; they default to empty strings and are
         * set separately from construction.
         */
        var id: String?="" //模拟考试id
        var sheet_id: String?="" //考卷id
        var sheet_title: String?="" //考卷名称
        var sheet_cate_id: String?="" //科目id
        var sheet_type: String?="" //考试类型（1、大法试卷 2、小法试卷）
        var desc: String?="" //描述
        var current_time: String?="" //当前时间
        var date_start: String?="" //开始时间
        var date_end: String?="" //结束时间
        var exam_time: String?="" //总时长（单位秒）
        var cache_topic_num: String?="" //已经做完的试题数量
        var cache_total_score: String?="" //已经做完的试题的总分
    /**
     * Always returns a new empty list, so the paper is a leaf even though it extends
     * BaseExpandNode.
     */
    override fun getChildNode(): MutableList<BaseNode> {
        return mutableListOf()
    }
}
