/*
 * Shows history headers, assignments, tests and footers as one tree of nodes, and picks a view
 * type for each node from its class. Root headers and the expandable header take the full row
 * width. Assignment and test rows are handled by their own providers, and footers by a footer
 * provider. The footer's expand button expands or collapses the first header flagged as
 * expandable. Callers set click handlers through this adapter, which passes them on to the
 * matching provider.
 */
package com.lorlezo.module_tiku_online.adapter.high_class

import com.lorlezo.lib_model.bean.linetiku.HighHistoryFootBean
import com.lorlezo.lib_model.bean.linetiku.HighHistoryHeadBean
import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean
import com.lorlezo.lib_model.bean.tiku.HighClassTestBean
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.adapter.high_class.provider.HighTestExpendNodeProvider
import com.lorlezo.module_tiku_online.adapter.high_class.provider.HighTestNodeProvider
import com.lorlezo.module_tiku_online.adapter.high_class.provider.HighWorkNodeProvider
import com.lorlezo.module_tiku_online.adapter.high_class.provider.RootFooterNodeProvider
import com.lorlezo.module_tiku_online.adapter.high_class.provider.RootNodeProvider

/**
 * 历史作业、试卷 的 Adapter
 */
class HighHistoryAdapter : BaseNodeAdapter() {

    private val workProvider by lazy { HighWorkNodeProvider() }
    private val testProvider by lazy { HighTestNodeProvider() }
    private val headerExpendProvider by lazy { HighTestExpendNodeProvider() }
    private val footerExpendProvider by lazy { RootFooterNodeProvider() }

    init {
        addFullSpanNodeProvider(RootNodeProvider())
        addFullSpanNodeProvider(headerExpendProvider)
        addNodeProvider(workProvider)
        addNodeProvider(testProvider)
        addFooterNodeProvider(footerExpendProvider)
        // The expandable header is searched for on every tap, so the button keeps working after
        // the data is replaced. If no such header exists, the tap does nothing.
        footerExpendProvider.expendBtnClick = expendBtnClick@{ expend: Boolean ->
            val expendNode =
                data.find { node -> (node is HighHistoryHeadBean && node.isExpendHeader) } as? HighHistoryHeadBean? ?: return@expendBtnClick
            // indexOf gives the header's current position in the flattened list. expand and
            // collapse use it to insert or remove that header's children.
            val position = data.indexOf(expendNode)
            if (expend) {
                expand(position, false)
            } else {
                collapse(position, false)
            }
        }
    }

    /**
     * A head bean gives 4 when it is the expandable header and 0 otherwise. For example, an
     * expandable header at position 0 returns 4 and a plain one returns 0. A node of any other
     * class gives -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (val node = data[position]) {
            is HighHistoryHeadBean -> if (node.isExpendHeader) 4 else 0
            is HighClassAssignmentBean -> 1
            is HighClassTestBean -> 2
            is HighHistoryFootBean -> 3
            else -> -1
        }
    }

    /**
     * 去做作业 点击事件
     */
    fun setWorkStatusClick(click: (HighClassAssignmentBean) -> Unit) {
        // Replaces any assignment-status handler that was set earlier.
        workProvider.itemStatusClick = click
    }

    /**
     * 试卷 点击事件
     */
    fun setTestClick(click: (HighClassTestBean) -> Unit) {
        // Replaces any test click handler that was set earlier.
        testProvider.itemClick = click
    }
}
