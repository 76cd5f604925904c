/*
 * Shows chapters as parents and their questions as children in one expandable list.
 * EnterAnswerParentProvider draws EnterAnswerChapterBean rows as type 1, and
 * EnterAnswerChildProvider draws OnlineQuestionBean rows as type 2. The click listener goes only
 * to the parent provider. Each setList recomputes the parent provider's isNoChapter flag and opens
 * the first row.
 */
package com.lorlezo.module_tiku_online.adapter.tree

import com.lorlezo.lib_model.bean.linetiku.OnlineQuestionBean
import com.lorlezo.lib_model.bean.online.EnterAnswerChapterBean
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.adapter.tree.provider.EnterAnswerChildProvider
import com.lorlezo.module_tiku_online.adapter.tree.provider.EnterAnswerParentProvider

class EnterAnswerExpandAdapter(nodeList: MutableList<BaseNode>) : BaseNodeAdapter(nodeList) {
    companion object {
        val EXPAND_COLLAPSE_PAYLOAD = 110
    }
    var parentProvider: EnterAnswerParentProvider? = null
    var childProvider: EnterAnswerChildProvider? = null

    init {
        val pro = EnterAnswerParentProvider()
        parentProvider = pro
        addNodeProvider(pro)
        val childPro = EnterAnswerChildProvider()
        childProvider = childPro
        addNodeProvider(childPro)
    }

    fun setListener(listener: OnUnlockItemClickListener) {
        parentProvider?.listener = listener
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val bean = data[position]
        return if (bean is EnterAnswerChapterBean) {
            1
        } else if (bean is OnlineQuestionBean) {
            2
        } else {
            -1
        }
    }

    override fun setList(list: Collection<BaseNode>?) {
        super.setList(list)
        parentProvider?.let {
            // The row count comes from the provider's adapter, and a null data list counts as 0.
            val size: Int = if(it.adapter?.data == null){
                0
            }else{
                it.adapter!!.data.size
            }
            // a single entry (or none) means the list has no real chapters
            it.isNoChapter = size <= 1
            // Expanding position 0 without animation opens the first entry on every load; an empty
            // list skips this so expand is never asked for a missing row.
            if ((it.adapter?.data?.size ?: 0) > 0) {
                expand(0, false)
            }
        }
    }


}
