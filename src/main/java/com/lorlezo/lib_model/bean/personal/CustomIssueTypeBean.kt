/*
 * Represents an issue-type group as an expandable tree node whose children come from the
 * constructor list and whose footer is set after construction.
 */
package com.lorlezo.lib_model.bean.personal

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.entity.node.NodeFooterImp

class CustomIssueTypeBean(private val childNode: MutableList<BaseNode> = mutableListOf()) : BaseExpandNode(),NodeFooterImp {
    /**
     * Returns the constructor list itself, so changes to it show up as the node's children.
     */
    override fun getChildNode(): MutableList<BaseNode> = childNode

    var title: String = ""
    var iconRes: Int = 0
    val key: String?=""
    val is_show: String?=""
    /**
     * Kept apart from childNode, so filling this list adds no children to the node.
     */
    val problem_list: MutableList<CustomIssueBean> = mutableListOf()

    var footer: BaseNode? = null

    /**
     * Gives null until footer is assigned.
     */
    override fun getFooterNode(): BaseNode? {
        return footer
    }
}
