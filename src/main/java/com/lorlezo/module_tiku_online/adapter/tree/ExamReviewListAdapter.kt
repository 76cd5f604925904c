/*
 * Lists RandomReviewBean rows through one ExamReviewListAdapterProvider and forwards the click
 * listener and the tab settings to it; every other node gets type -1.
 */
package com.lorlezo.module_tiku_online.adapter.tree

import com.lorlezo.lib_model.bean.linetiku.RandomReviewBean
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.adapter.tree.provider.ExamReviewListAdapterProvider

class ExamReviewListAdapter(nodeList: MutableList<BaseNode>) : BaseNodeAdapter(nodeList) {
    companion object {
        val EXPAND_COLLAPSE_PAYLOAD = 110
    }
    var provider: ExamReviewListAdapterProvider? = null

    private var tabKey = ""
    private var tabType = ""

    init {
        val pro = ExamReviewListAdapterProvider()
        provider = pro
        addNodeProvider(pro)
    }

    fun setListener(listener: OnUnlockItemClickListener) {
        provider?.setListener(listener)
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return if (data[position] is RandomReviewBean) {
            1
        } else {
            -1
        }
    }
    /**
     * Stores the key and type here and pushes key, type and the random flag to the provider. No
     * refresh is triggered, so rows already bound keep what they were drawn with until they are
     * rebound.
     */
    fun setTabKey(tabKey: String,tabType:String,isRandom:Boolean) {
        this.tabKey = tabKey
        this.tabType = tabType
        provider?.setTabKey(tabKey)
        provider?.setTabType(tabType)
        provider?.setIsRandom(isRandom)
    }

}
