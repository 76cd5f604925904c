/*
 * Drives an expandable tree of BookChapterBean chapters, handing rendering to one
 * BookChapterExpandAdapterProvider made in init and passing it the listener, wrong type, QR-code
 * flag and edit state. Check state lives in each node's is_checked, and child nodes sit in list.
 * The counting and selection helpers start from the level-0 items in data and recurse to the
 * leaves, so only leaves add counts or chapter ids. Turning edit mode off clears every check.
 */
package com.lorlezo.module_tiku_online.adapter.tree

import com.lorlezo.lib_model.bean.BookChapterBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode
import com.lorlezo.module_tiku_online.adapter.tree.provider.BookChapterExpandAdapterProvider

class BookChapterExpandAdapter(nodeList: MutableList<BaseNode>) : BaseNodeAdapter(nodeList) {

    companion object {
        val EXPAND_COLLAPSE_PAYLOAD = 110
    }

    var provider: BookChapterExpandAdapterProvider? = null

    init {
        provider = BookChapterExpandAdapterProvider()
        addNodeProvider(provider!!)
    }

    fun setListener(listener: OnUnlockItemClickListener) {
        provider?.setListener(listener)
    }

    fun setWrongType(type:String?){
        provider?.setWrongType(type)
    }

    /**
     * Any node that is not a BookChapterBean gets type -1.
     */
    override fun getItemType(data: MutableList<out BaseNode>, position: Int): Int {
        val item = data[position]
        return when (item) {
            is BookChapterBean -> 1
            else -> -1
        }
    }

    fun setIsFromQRCode(isFromQRCode: Boolean) {
        provider?.setIsFromQRCode(isFromQRCode)
    }

    /**
     * Once the new list is in place, the row at the provider's expendPosition is expanded again
     * without animation. -1 means none, and any exception is caught and printed, so a stale
     * position does not crash.
     */
    override fun setList(list: Collection<BaseNode>?) {
        super.setList(list)
        provider?.apply {
            if(expendPosition != -1){
                try {
                    expand(expendPosition,false)
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Setting the same value does nothing. Turning edit off also unchecks all nodes, and any real
     * change refreshes the whole list.
     */
    var editState: Boolean
        get() {
            return provider?.isEdit ?: false
        }
        set(value) {
            provider?.apply {
                if (isEdit != value) {
                    isEdit = value
                    if (!value) {
                        cancleCheckAll()
                    }
                    notifyDataSetChanged()
                }
            }
        }
    var checkCount = 0
    /**
     * Only level-0 items are walked, so children that also appear in data while expanded are not
     * counted twice. Example: checked leaves with counts "20" and "5" plus an unchecked "30" give
     * 25.
     */
    fun getNowCheckNum(): Int {
        checkCount = 0
        this.data.forEach {
            val bean = it as BookChapterBean
            if (bean.level == 0) {
                getNowCheckNum(bean)
            }
        }
        return checkCount
    }

    private fun getNowCheckNum(item: BookChapterBean) {
        if (item.list.isNullOrEmpty()) {
            if (item.is_checked) {
                checkCount += item.count.checkNullOrEmptyReturn0().toInt()
            }
        } else {
            item.list?.forEach {
                getNowCheckNum(it)
            }
        }
    }

    var unCheckNum = 0
    /**
     * Tells whether checking bean would push the total over 500: the counts of its unchecked
     * leaves plus the current checked total. With 480 checked and 30 unchecked under bean the
     * result is 510, so true. An already checked bean always gives false.
     */
    fun getSelectNumIsTooMany(bean: BookChapterBean): Boolean {
        if (bean.is_checked) {
            return false
        } else {
            unCheckNum = 0
            getUnCheckNum(bean)
            return unCheckNum + getNowCheckNum() > 500
        }
    }

    /**
     * Recursion stops at a checked node, so nothing beneath it is added, even unchecked children.
     */
    private fun getUnCheckNum(bean: BookChapterBean) {
        if (!bean.is_checked) {
            if (bean.list.isNullOrEmpty()) {
                unCheckNum += bean.count.checkNullOrEmptyReturn0().toInt()
            } else {
                bean.list?.forEach {
                    getUnCheckNum(it)
                }
            }
        }
    }

    /**
     * Returns the chapter_id of each checked leaf in tree order, joined with commas; a null id
     * becomes an empty entry.
     */
    fun getSelectChapters(): String {
        val listChapters = mutableListOf<String>()
        this.data.forEach {
            val bean = it as BookChapterBean
            if (bean.level == 0) {
                getChildChapters(listChapters, bean)
            }
        }
        return listChapters.joinToString(",") { it }
    }

    /**
     * Every node in data and all of its descendants gets the same value, so nodes reached twice
     * end in the same state.
     */
    fun chackAll() {
        this.data.forEach {
            changeCheckStatus(it as BookChapterBean, true)
        }
        notifyDataSetChanged()
    }

    fun cancleCheckAll() {
        this.data.forEach {
            changeCheckStatus(it as BookChapterBean, false)
        }
        notifyDataSetChanged()
    }


    private fun changeCheckStatus(bean: BookChapterBean, isCheck: Boolean) {
        bean.is_checked = isCheck
        bean.list?.forEach {
            changeCheckStatus(it, isCheck)
        }
    }

    /**
     * A checked node that has children is not added itself; only its checked leaves are.
     */
    private fun getChildChapters(listChapters: MutableList<String>, item: BookChapterBean) {
        if (item.list.isNullOrEmpty() && item.is_checked) {
            listChapters.add(item.chapter_id?:"")
        } else {
            item.list?.forEach {
                getChildChapters(listChapters, it)
            }
        }
    }
}
