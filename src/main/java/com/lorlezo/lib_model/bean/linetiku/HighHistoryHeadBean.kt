/*
 * Acts as a header node in the expandable tree, exposing list as its children and footer as its
 * footer node. Both stay null until set, and the node then reports neither.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.entity.node.NodeFooterImp

/**
 *class note: 高三历届真题Header
 */
class HighHistoryHeadBean : BaseExpandNode(), NodeFooterImp {
    override fun getChildNode(): MutableList<BaseNode>? {
            // Returns the stored list object itself, not a copy.
            return list
        }

    override fun getFooterNode(): BaseNode? {
        return footer
    }

    var title: String = ""
    var isWork: Boolean = false//是否工作阶段
    var isExpendHeader: Boolean = false//收起/展开
    var start:Double = 0.toDouble()
    var list: MutableList<BaseNode>? = null
    var footer: HighHistoryFootBean? = null
}
