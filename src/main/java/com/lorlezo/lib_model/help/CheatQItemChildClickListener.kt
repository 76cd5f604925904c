/*
 * Routes child-view clicks from a list adapter to CheatQDialogHelper.onItemChildClick, together
 * with the ids, submit callback and title view captured at construction. The two counters are
 * Ref.IntRef boxes rather than plain Int values, so any change the helper makes to count or
 * allCount stays visible to the code that created them and to later clicks.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.TextView
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import com.lorlezo.library.adapter.base.listener.OnItemChildClickListener
import kotlin.jvm.internal.Ref

internal class CheatQItemChildClickListener(private val helper: CheatQDialogHelper,
                                            private val appId: String,
                                            private val appType: String,
                                            private val userId: String,
                                            private val submitListener: (data:String)->Unit,
                                            private val count: Ref.IntRef,
                                            private val allCount: Ref.IntRef,
                                            private val tvTitleNum: TextView):OnItemChildClickListener{

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        helper.onItemChildClick(helper,appId,appType,userId,submitListener,count,allCount,tvTitleNum,adapter,view,position)
    }
}
