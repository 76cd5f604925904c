/*
 * Shows an expandable OnLineChapterBean tree through one TikuExpandCompatListAdapterProvider,
 * which also owns the isShowRate display flag. setList reopens the row stored in the provider's
 * expendPosition, skipping -1 and printing any exception from expand. The two changeShowRate
 * methods switch the flag off.
 */
package com.lorlezo.module_tiku_online.adapter.tree

import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.adapter.tree.provider.TikuExpandCompatListAdapterProvider

/**
 * 题库

 */

class TikuExpandCompatListAdapter(nodeList: MutableList<BaseNode>) : BaseNodeAdapter(nodeList) {
    companion object {
        val EXPAND_COLLAPSE_PAYLOAD = 110
    }
    var provider: TikuExpandCompatListAdapterProvider? = null

    init {
        val pro = TikuExpandCompatListAdapterProvider()
        provider = pro
        addNodeProvider(pro)
    }

    fun setListener(listener: OnUnlockItemClickListener) {
        provider?.listener = listener
    }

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

    /**
     * Turns the flag off and redraws all rows only when it was on, so repeated calls cause no
     * extra refresh.
     */
    fun changeShowRateFalse() {
        provider?.let {
            if (it.isShowRate) {
                it.isShowRate = false
                notifyDataSetChanged()
            }
        }
    }
    /**
     * Makes the same change without notifyDataSetChanged, so rows already on screen show it only
     * after the caller refreshes them.
     */
    fun changeShowRateFalseUnRefresh() {
        provider?.let {
            if (it.isShowRate) {
                it.isShowRate = false
            }
        }
    }



}
