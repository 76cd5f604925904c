/*
 * Shows a tree of SheetChapter nodes through one TestCenterExpandAdapterProvider, which draws the
 * rows and handles clicks. The adapter itself only passes listener, fromType and appType into that
 * provider. After new data arrives, it reopens the chapter the provider last remembered as
 * expanded. The provider is created in init, so the setters and setList can reach it from
 * construction on.
 */
package com.lorlezo.module_tiku.adapter.tree

import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class TestCenterExpandAdapter(data: MutableList<BaseNode>) : BaseNodeAdapter(data) {

    var provider: TestCenterExpandAdapterProvider? = null

    init {
        provider = TestCenterExpandAdapterProvider()
        provider?.let { addNodeProvider(it)}
    }

    fun setListener(listener: OnUnlockItemClickListener) {
        provider?.listener = listener
    }

    fun setFromType(fromType: Int) {
        provider?.fromType = fromType
    }
    fun setAppType(appType: String){
        provider?.appType = appType
    }

    /**
     * Only SheetChapter nodes get type 1, which matches the provider's itemViewType; any other
     * node gets -1, which no added provider declares.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        if (data.get(position) is SheetChapter) {
            return 1
        }
        return -1
    }

    override fun setList(list: Collection<BaseNode>?) {
        // After the data is replaced, this reopens, without animation, the index the provider
        // stored on its last expand tap, so a refresh keeps that chapter open. A value of -1 means
        // nothing is stored. Any exception from expand is only printed, and the new list stays as
        // set.
        super.setList(list)
        if (provider?.expendPosition != -1) {
            try {
                //这里填展开item的Position
                provider?.expendPosition?.let {
                    expand(it, false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Switches percentage mode back to answered/total and redraws only when the flag was actually
     * on.
     */
    fun changeShowRateFalse(){
        if (provider?.isShowRate==true){
            provider?.isShowRate = false
            notifyDataSetChanged()
        }
    }

}
