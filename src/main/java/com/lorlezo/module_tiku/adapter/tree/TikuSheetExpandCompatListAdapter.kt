/*
 * Shows a tree of SheetChapter nodes through one TikuSheetExpandCompatListAdapterProvider and
 * passes listener, unlock, test-see and wrong-type settings straight into it. After setList, it
 * reopens the chapter the provider remembers as expanded.
 */
package com.lorlezo.module_tiku.adapter.tree

import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class TikuSheetExpandCompatListAdapter(data: MutableList<BaseNode>) : BaseNodeAdapter(data) {

    companion object {
        /**
         * Payload value that marks an arrow-only rebind. TestCenterExpandAdapterProvider passes it
         * to collapse and expand and checks for it in its payload convert.
         */
        val EXPAND_COLLAPSE_PAYLOAD = 110
    }

    var provider: TikuSheetExpandCompatListAdapterProvider? = null

    init {
        provider = TikuSheetExpandCompatListAdapterProvider()
        provider?.let { addNodeProvider(it)}
    }

    fun setListener(listener: OnUnlockItemClickListener) {
        provider?.listener = listener
    }

    fun setUnlock(unlock:String?){
        provider?.unlock = unlock
    }

    fun setHaveTestSee(b:Boolean){
        provider?.haveTestSee = b
    }

    fun setWrongType(wrongType:String){
        provider?.wrong_type = wrongType
    }
    /**
     * SheetChapter nodes map to type 1; anything else gets -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        if (data.get(position) is SheetChapter) {
            return 1
        }
        return -1
    }



    /**
     * After the data is replaced, this reopens, without animation, the index the provider
     * remembers unless that index is -1. Any exception from expand is only printed.
     */
    override fun setList(list: Collection<BaseNode>?) {
        super.setList(list)
        if (provider?.expendPosition != -1) {
            try {
                //这里填展开item的Position
                provider?.expendPosition?.let { expand(it,false) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
