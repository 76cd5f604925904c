/*
 * Routes the dialog answer card's nodes to providers: HECardRootNode headers get type 0 and are
 * drawn by HEDialogRootNodeProvider across the full row span. HECardItemNode questions get type 1
 * and are drawn by HEDialogItemNoteProvider. These numbers must match the providers' itemViewType
 * values.
 */
package com.lorlezo.module_tiku_online.adapter.hospital_exam

import com.lorlezo.lib_model.bean.tiku.HECardItemNode
import com.lorlezo.lib_model.bean.tiku.HECardRootNode
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class HospitalExamDialogCardAdapter : BaseNodeAdapter() {
    init {
        addFullSpanNodeProvider(HEDialogRootNodeProvider())
        addNodeProvider(HEDialogItemNoteProvider())
    }

    /**
     * Any other node type gets -1, which no registered provider declares.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when (val node = data[position]) {
            is HECardRootNode -> {//知识点和题型
                0
            }
            is HECardItemNode -> {//题
                1
            }
            else -> -1
        }
    }
}
