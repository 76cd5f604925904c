/*
 * Adapts the adapter's item-click hook to ForumDialogHelper.onForumListItemClick: the constructor
 * captures the dialog, actions, callbacks, flags, items and layout, and each click forwards them
 * together with the adapter, clicked view and position.
 */
package com.lorlezo.lib_model.help

import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.kongzue.dialog.v3.CustomDialog
import kotlin.jvm.internal.Ref

class ForumListItemClickListener(
    val dialog: CustomDialog?,
    val firstAction: Function0<*>?,
    val helper: ForumDialogHelper,
    val text: String?,
    val flag: Boolean,
    val secondAction: Function0<*>?,
    val thirdAction: Function0<*>?,
    val firstCallback: Function1<*, *>?,
    val flagRef: Ref.BooleanRef?,
    val items: ArrayList<*>?,
    val tripleCallback: Function3<*, *, *, *>?,
    val layout: LinearLayout?,
    val secondCallback: Function1<*, *>?,
    val pairCallback: Function2<*, *, *>?
) : BaseQuickAdapter.OnItemClickListener {

    /**
     * The position is forwarded as given, so the helper must read it against items.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        ForumDialogHelper.onForumListItemClick(dialog, firstAction, helper, text, flag, secondAction, thirdAction, firstCallback, flagRef, items, tripleCallback, layout, secondCallback, pairCallback, adapter, view, position)
    }
}
