/*
 * Hosts a single node provider for chapter rows in a tree list and forwards settings to it.
 * setList loads the saved study-history record before rebinding, so the provider can mark where to
 * continue. It then re-expands the row the provider last remembered as expanded.
 */
package com.lorlezo.module_tiku_online.adapter.cheat_sheet

import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.bean.online.SmallCopyHistoryBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.listener.OnUnlockItemClickListener
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.library.adapter.base.BaseNodeAdapter
import com.lorlezo.library.adapter.base.entity.node.BaseNode

class CheatSheetExpandAdapter(data: MutableList<BaseNode>) : BaseNodeAdapter(data) {

    var provider:CheatSheetExpandAdapterProvider?=null
    init {
        provider = CheatSheetExpandAdapterProvider()
        addNodeProvider(provider!!)
    }

    /**
     * Only SheetChapter nodes map to view type 1, which the provider handles; any other node gets
     * -1, which has no provider.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when(data[position]){
            is SheetChapter -> 1
            else -> -1
        }
    }
    fun setListener(listener:OnUnlockItemClickListener){
        provider?.listener = listener
    }
    fun setAppType(appType:String){
        provider?.appType = appType
    }
    fun getHistoryQId():String?{
        return provider?.getHistoryQId()
    }

    override fun setList(list: Collection<BaseNode>?) {
        // History is loaded before super.setList so that the rows bound during the refresh already
        // see it.
        val historyJson = SpMMKVUtil.getInstance().decodeString("s_c_history")
        if (historyJson != null) {
            provider?.setHistory(GsonUtils.fromJson(historyJson,SmallCopyHistoryBean::class.java))
        }
        super.setList(list)
        if (provider != null && provider?.expendPosition != -1) {
            // 处理数据 防止崩溃
            try {
                // expendPosition is an index from the previous list, and the new list may not have
                // a row there, so a failed expand is caught and only logged.
                expand(provider?.expendPosition ?: -1, false)
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
    }
    fun changeShowRateFalse(){
        // Refreshes only when the flag actually flips from true to false.
        if (provider?.isShowRate == true) {
            provider?.isShowRate = false
            notifyDataSetChanged()
        }
    }
}
