/*
 * Backs an expandable chapter tree for export, where checked leaf chapters add their question
 * counts toward a cap of 300. One provider draws the rows. Recursive walks over each node's list
 * fill the checkCount and unCheckNum fields and collect checked leaf ids, and setList reopens the
 * row the provider marked as expanded.
 */
package com.lorlezo.module_tiku_online.adapter.tree

import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.adapter.tree.provider.BookExportExpandAdapterProvider

/**
 * 题库

 */

class BookExportExpandAdapter(nodeList: MutableList<BaseNode>) : BaseNodeAdapter(nodeList) {
    companion object {
        val EXPAND_COLLAPSE_PAYLOAD = 110
    }

    /**
     * Running totals written by the recursive walks; getNowCheckNum resets checkCount and
     * getSelectNumIsTooMany resets unCheckNum before walking.
     */
    var checkCount = 0
    var unCheckNum = 0
    var provider: BookExportExpandAdapterProvider? = null

    init {
        val pro = BookExportExpandAdapterProvider()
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
        // An expendPosition of -1 means there is no row to reopen. expand runs without animation,
        // and any exception from it, such as a position past the new list, is printed so setList
        // still finishes.
        if (provider != null && provider!!.expendPosition != -1) {
            try {
                expand(provider!!.expendPosition, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    fun getNowCheckNum(): Int {
        checkCount = 0
        // The cast requires every item in data to be an OnLineChapterBean; only level-0 roots
        // start a walk, so children are reached through list alone.
        for (bean in data) {
            bean as OnLineChapterBean
            if (bean.level == 0) {
                getNowCheckNum(bean)
            }
        }
        return checkCount
    }

    /**
     * Only leaves count: checked leaves with counts 10 and 20 add 30, and checked flags on inner
     * nodes are ignored.
     */
    private fun getNowCheckNum(item: OnLineChapterBean) {
        if (item.list.isNullOrEmpty()) {
            if (item.is_checked) {
                checkCount += item.count.checkNullOrEmptyReturn0().toInt()
            }
        } else {
            item.list?.let {
                for (bean1 in it) {
                    getNowCheckNum(bean1)
                }
            }
        }
    }

    fun getSelectNumIsTooMany(bean: OnLineChapterBean):Boolean{
        // An already checked bean returns false at once. Otherwise its unchecked leaf counts are
        // added to the current total: 280 checked plus unchecked leaves of 15 and 10 gives 305,
        // which is over 300.
        if(bean.is_checked){
            return false
        }
        unCheckNum = 0
        getUnCheckNum(bean)
        return getNowCheckNum()+unCheckNum>300
    }

    private fun getUnCheckNum(bean: OnLineChapterBean) {
        // A checked node stops the walk, so its subtree adds nothing.
        if (!bean.is_checked) {
            if (bean.list.isNullOrEmpty()) {
                unCheckNum += bean.count.checkNullOrEmptyReturn0().toInt()
            } else {
                bean.list?.let {
                    for (b in it) {
                        getUnCheckNum(b)
                    }
                }
            }
        }
    }

    fun getSelectChapters(): String {
        val listChapters = mutableListOf<String>()
        for (bean in data) {
            bean as OnLineChapterBean
            if (bean.level == 0) {
                getChildChapters(listChapters, bean)
            }
        }
        return listChapters.joinToString(",") { it }
    }

    private fun getChildChapters(listChapters: MutableList<String>, item: OnLineChapterBean) {
        // Checked leaves add their chapter_id, with a null id becoming an empty string; if no leaf
        // is checked, the result is an empty string.
        if (item.list.isNullOrEmpty()) {
            if(item.is_checked){
                listChapters.add(item.chapter_id.orEmpty())
            }
        } else {
            item.list?.let {
                for (bean1 in it) {
                    getChildChapters(listChapters, bean1)
                }
            }
        }
    }
}
