/*
 * Groups answer-entry questions under a titled, collapsible chapter node. getChildNode reads list
 * afresh on every call, so assigning list after construction is what supplies the child rows.
 * While list is null or not a MutableList, the node reports null children.
 */
package com.lorlezo.lib_model.bean.online

import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class EnterAnswerChapterBean : BaseExpandNode() {
    var title = ""
    var list: List<OnlineQuestionBean>? = null

    init {
        // New chapters start collapsed.
        isExpanded = false
        setChildNode(list as? MutableList<BaseNode>)
    }

    private var childNode: MutableList<BaseNode>? = null
    fun setChildNode(childNode: MutableList<BaseNode>?) {
        this.childNode = childNode
    }

    // Children are the questions, exposed only when the list is mutable
    override fun getChildNode(): MutableList<BaseNode>? {
        return list as? MutableList<BaseNode>
    }
}
