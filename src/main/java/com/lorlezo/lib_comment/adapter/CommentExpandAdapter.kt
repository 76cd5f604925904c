/*
 * Displays a tree of OnLineChapterBean nodes through one CommentExpandProvider and passes the
 * click listener to it. After each list replacement, it reopens the node whose position the
 * provider recorded as expanded.
 */
package com.lorlezo.lib_comment.adapter

import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class CommentExpandAdapter(nodeList: MutableList<BaseNode>) :
        BaseNodeAdapter(nodeList) {

    val provider:CommentExpandProvider by lazy {
        CommentExpandProvider()
    }

    fun setListener(listener: OnUnlockItemClickListener){
        provider.listener = listener
    }

    init {
        addNodeProvider(provider)
    }

    override fun getItemType(data: MutableList<out BaseNode>, position: Int): Int {
        // Type 1 matches the provider's itemViewType, and every other node gets -1.
        return if (data[position] is OnLineChapterBean) {
            1
        } else {
            -1
        }
    }

    override fun setList(list: Collection<BaseNode>?) {
        super.setList(list)
        // The node is reopened without animation, and a stale position that throws is only logged.
        if(provider.expendPosition!=-1){
            try {
                expand(provider.expendPosition,false)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

    companion object {
        val EXPAND_COLLAPSE_PAYLOAD = 110
    }
}
