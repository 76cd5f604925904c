package com.lorlezo.module_my.adapter

import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_my.R

/**
 * The gap closing a question category (CustomIssueFooterNode); item type 2 in CustomCategoryAdapter.
 */
class CustomFooterNodeProvider : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 2

    override val layoutId: Int
        get() = R.layout.adapter_custom_footer

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
    }
}
