/*
 * Backs a tree list of chapters in which leaf chapters carry question counts and checked flags,
 * all drawn by one provider that also holds the edit mode, the listener and the remembered
 * expanded position. Counting and id collection walk the tree recursively from level-0 rows and
 * read only leaves, so a parent's own is_checked flag does not matter there. Check-all and
 * clear-all instead push one flag down every subtree and then refresh the list.
 * getSelectNumIsTooMany caps the checked question total at 500.
 */
package com.lorlezo.module_tiku_online.adapter.tree

import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.adapter.tree.provider.WrongReportChapterAProvider

class WrongReportChapterAdapter(nodeList: List<BaseNode>) : BaseNodeAdapter(nodeList) {

    /**
     * Accumulator for the recursive getNowCheckNum; it is reset to zero on every public call.
     */
    private var checkCount = 0

    /**
     * Sum of the unchecked leaf counts under the chapter last passed to getSelectNumIsTooMany.
     */
    var unCheckNum = 0

    var provider : WrongReportChapterAProvider? = null

    init {
        // The provider is kept so that the listener, the edit state and the expanded position can
        // reach it later.
        addNodeProvider(WrongReportChapterAProvider().also {
            provider = it
        })
    }

    fun setListener(listener: OnUnlockItemClickListener){
        provider?.let {
            it.listener = listener
        }
    }

    /**
     * Only chapter beans map to view type 1; any other node gets -1.
     */
    override fun getItemType(data: MutableList<out BaseNode>, position: Int): Int {
        return when (data[position]) {
            is OnLineChapterBean -> 1
            else -> -1
        }
    }

    override fun setList(list: MutableCollection<out BaseNode>?) {
        super.setList(list)
        // After the data is replaced, the row the provider recorded is expanded again without
        // animation; -1 means there is no such row, and a failing expand is only printed.
        var expandedPosition: Int? = provider?.expendPosition
        if (null != expandedPosition && expandedPosition != -1) {
            try {
                expand(expandedPosition, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    var editState: Boolean
        get() {
            return provider?.isEdit?:false
        }
        set(value) {
            provider?.let {
                // Acts only on a real change; leaving edit mode clears every check before the
                // redraw.
                if (it.isEdit!=value) {
                    it.isEdit = value
                    if (!value) {
                        cancleCheckAll()
                    }
                    notifyDataSetChanged()
                }
            }
        }

    fun getNowCheckNum(): Int {
        checkCount = 0
        for (i in data) {
            // Every row is cast to OnLineChapterBean, and only level-0 rows start a walk, which
            // reaches their descendants itself.
            val item = i as OnLineChapterBean
            if (item.level == 0) {
                getNowCheckNum(item)
            }
        }
        return checkCount
    }

    /**
     * Leaves add their count only when checked; non-leaf chapters just recurse into their
     * children.
     */
    private fun getNowCheckNum(item: OnLineChapterBean) {
        if (item.list.isNullOrEmpty()) {
            if (item.is_checked) {
                run {
                    checkCount += item.count.checkNullOrEmptyReturn0().toInt()
                }
            }
        } else {
            item.list?.forEach {
                getNowCheckNum(it)
            }
        }
    }

    fun getSelectNumIsTooMany(bean: OnLineChapterBean): Boolean {
        // An already checked chapter returns false at once. Otherwise, for example, 480 checked
        // plus 30 unchecked under bean gives 510 > 500, so the result is true.
        if (bean.is_checked) {
            return false
        }
        unCheckNum = 0
        getUnCheckNum(bean)

        return getNowCheckNum() + unCheckNum > 500
    }

    private fun getUnCheckNum(bean: OnLineChapterBean) {
        // A checked node stops the walk, so nothing below it is added.
        if (!bean.is_checked){
            if (bean.list.isNullOrEmpty()) {
                run {
                    unCheckNum += bean.count.checkNullOrEmptyReturn0().toInt()
                }
            } else {
                bean.list?.forEach {
                    getUnCheckNum(it)
                }
            }
        }
    }

    /**
     * Builds a comma-separated string of the checked leaf chapter ids in tree order; a null id
     * adds an empty entry.
     */
    fun getSelectChapters(): String {
        val listChap = ArrayList<String>()
        for (i in data) {
            val item = i as OnLineChapterBean
            if (item.level == 0) {
                getChildChapters(listChap, item)
            }
        }
        return listChap.joinToString(",") { it.toString() }
    }

    fun chackAll(){
        data.forEach {
            changeCheckStatus(it as OnLineChapterBean,true)
        }
        notifyDataSetChanged()
    }
    fun cancleCheckAll(){
        data.forEach {
            changeCheckStatus(it as OnLineChapterBean,false)
        }
        notifyDataSetChanged()
    }

    /**
     * Sets the flag on this node and, recursively, on its whole subtree.
     */
    private fun changeCheckStatus(bean: OnLineChapterBean,isCheck:Boolean){
        bean.is_checked = isCheck
        bean.list?.forEach {
            changeCheckStatus(it ,isCheck)
        }
    }

    private fun getChildChapters(listChapters: MutableList<String>, item: OnLineChapterBean) {
        if (item.list.isNullOrEmpty()) {
            if (item.is_checked) {
                listChapters.add(item.chapter_id ?: "")
            }
        } else {
            item.list?.forEach {
                getChildChapters(listChapters, it)
            }
        }
    }

    companion object {
        // Special payload
        val EXPAND_COLLAPSE_PAYLOAD = 110
    }
}
