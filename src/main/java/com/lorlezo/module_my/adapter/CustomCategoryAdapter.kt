/*
 * Adapter for the customer-issue tree: it registers the root provider as full span, plus the child
 * and footer providers, and routes each node to one of them by type number.
 */
package com.lorlezo.module_my.adapter

import com.lorlezo.lib_model.bean.personal.CustomIssueBean
import com.lorlezo.lib_model.bean.personal.CustomIssueFooterNode
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class CustomCategoryAdapter : BaseNodeAdapter() {
    init {
        addFullSpanNodeProvider(CustomRootNodeProvider())
        addNodeProvider(CustomChildNodeProvider())
        addFooterNodeProvider(CustomFooterNodeProvider())
    }

    /**
     * Returns 1 for CustomIssueBean, which matches the child provider's itemViewType, and 2 for
     * the footer node. Any other node gets 0, the root provider's type.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when(data[position]){
            is CustomIssueBean ->{
                1
            }
            is CustomIssueFooterNode ->{
                2
            }
            else -> {
                0
            }
        }
    }
}
