/*
 * Models one mock-exam category as an expandable tree node whose children are the
 * ManMachineItemChildBean papers in list.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class ManMachineItemBean: BaseExpandNode() {
    var id: String?="" //模考类型id
    var title: String?="" //模考类型名称
    var cate_rj_title: String?="" //归属科目名称
    var desc: String="" //描述
    var type: String="" //题型
    var is_answer: String="" //是否有答案
    var url: String="" //跳转地址
    var img_url: String="" //分享海报
    var list: List<ManMachineItemChildBean>? = null
    init {
        isExpanded = false
    }
    /**
     * Returns list as the children, or a fresh empty list when list is null; that list is new on
     * every call, so nothing added to it is kept.
     */
    override fun getChildNode(): MutableList<BaseNode> {
        @Suppress("UNCHECKED_CAST")
        return (list?: mutableListOf()) as MutableList<BaseNode>
    }
}
