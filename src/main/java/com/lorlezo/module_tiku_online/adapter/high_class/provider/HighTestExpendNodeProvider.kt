/*
 * Supplies view type 4 with the high_test_expend_history_adapter layout; convert casts each node
 * it receives to HighHistoryHeadBean, so any other node class routed to this type throws
 * ClassCastException.
 */
package com.lorlezo.module_tiku_online.adapter.high_class.provider

import com.lorlezo.lib_model.bean.linetiku.HighHistoryHeadBean
import com.lorlezo.lib_model.bean.tiku.HighClassTestBean
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.library.adapter.base.provider.BaseNodeProvider
import com.lorlezo.library.adapter.base.viewholder.BaseViewHolder
import com.lorlezo.module_tiku_online.R

class HighTestExpendNodeProvider : BaseNodeProvider() {
    /**
     * Type 4 differs from the values 0 to 3 returned by the other providers in this package.
     */
    override val itemViewType: Int get() {
        return 4
    }

    override val layoutId: Int get() {
        return R.layout.high_test_expend_history_adapter
    }
    var itemClick:((HighClassTestBean)->Unit)? = null
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val headBean = item as HighHistoryHeadBean
    }

}
