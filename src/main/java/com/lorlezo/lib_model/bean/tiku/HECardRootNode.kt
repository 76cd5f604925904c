/*
 * Expandable root node with a title whose children are whatever the mutable childList holds at the
 * time they are requested.
 */
package com.lorlezo.lib_model.bean.tiku

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.entity.node.NodeFooterImp

class HECardRootNode: BaseExpandNode(), NodeFooterImp {
    var title: String = ""
    var childList: MutableList<BaseNode> = mutableListOf<BaseNode>()

    override fun getChildNode(): MutableList<BaseNode> {
        return childList
    }
    /**
     * Returning null means no footer node follows the children.
     */
    override fun getFooterNode(): BaseNode? {
        return null
    }
}
