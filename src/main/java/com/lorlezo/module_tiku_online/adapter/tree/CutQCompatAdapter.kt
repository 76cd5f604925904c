/*
 * Wraps a chapter tree whose single CutQCompatAdapterProvider does the drawing and holds edit
 * mode, check state and callbacks, and this adapter forwards those calls to it. setList reopens
 * the provider's remembered expendPosition, skipping -1 and printing any exception from expand.
 */
package com.lorlezo.module_tiku_online.adapter.tree

import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.adapter.tree.provider.CutQCompatAdapterProvider

/**
 * 题库

 */

class CutQCompatAdapter(nodeList: MutableList<BaseNode>) : BaseNodeAdapter(nodeList) {
    companion object {
        val EXPAND_COLLAPSE_PAYLOAD = 110
    }
    var provider: CutQCompatAdapterProvider? = null

    init {
        val pro = CutQCompatAdapterProvider()
        provider = pro
        addNodeProvider(pro)
    }

    fun setListener(mListener: ((position:Int, id: Any?) -> Unit)?) {
        provider?.listener = mListener
    }
    fun setCheckChangeLis(mListener: (position: Int, checked: Boolean) -> Unit){
        provider?.mCheckChangeListener = mListener
    }
    /**
     * OnLineChapterBean rows get type 1 and anything else gets -1, which BaseNodeAdapter uses to
     * pick a provider.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return if (data[position] is OnLineChapterBean) {
            1
        } else {
            -1
        }
    }

    override fun setList(list: Collection<BaseNode>?) {
        super.setList(list)
        if (provider != null && provider!!.expendPosition != -1) {
            try {
                expand(provider!!.expendPosition, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun changeEditStatus(isEdit: Boolean) {
        provider?.changeEditStatus(isEdit)
    }

    fun setCheckAll(isCheck: Boolean) {
        provider?.setCheckAll(isCheck)
    }
    /**
     * Falls back to a new empty list when the provider or its result is null.
     */
    fun getCheckedList(): List<OnLineChapterBean> = provider?.getCheckedList()?:ArrayList()

}
