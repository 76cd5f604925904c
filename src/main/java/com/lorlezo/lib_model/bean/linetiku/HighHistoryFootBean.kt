/*
 * Acts as a leaf footer node in the expandable tree. It reports no children and no footer of its
 * own, and carries a title and display flags that start false.
 */
package com.lorlezo.lib_model.bean.linetiku

import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.entity.node.NodeFooterImp

/**
 *class note: 高三历年真题Foot
 */
class HighHistoryFootBean : BaseExpandNode() , NodeFooterImp {
    /**
     * Builds a new empty list on every call, so anything added to the returned list is not kept.
     */
    override fun getChildNode(): MutableList<BaseNode>? {
            return arrayListOf()
        }

    override fun getFooterNode(): BaseNode? {
        return null
    }

    var isTest: Boolean=false
    var isShowExpend: Boolean=false//是否显示伸缩箭头
    var title: String = ""
    var isEmpty: Boolean = false
}
