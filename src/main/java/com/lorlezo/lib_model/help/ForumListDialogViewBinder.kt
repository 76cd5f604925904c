/*
 * Adapts the dialog library's bind hook for a list dialog to
 * ForumDialogHelper.bindForumListDialogView: the constructor captures the items, flags, texts,
 * actions, callbacks and a boolean reference, and onBind passes them on in the same order, adding
 * the dialog and its view last.
 */
package com.lorlezo.lib_model.help

import android.view.View
import com.kongzue.dialog.v3.CustomDialog
import kotlin.jvm.internal.Ref

class ForumListDialogViewBinder(
    val items: ArrayList<*>?,
    val firstFlag: Boolean,
    val firstText: String?,
    val secondText: String?,
    val thirdText: String?,
    val firstAction: Function0<*>?,
    val helper: ForumDialogHelper,
    val secondFlag: Boolean,
    val secondAction: Function0<*>?,
    val thirdAction: Function0<*>?,
    val firstCallback: Function1<*, *>?,
    val flagRef: Ref.BooleanRef?,
    val tripleCallback: Function3<*, *, *, *>?,
    val secondCallback: Function1<*, *>?,
    val pairCallback: Function2<*, *, *>?
) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog?, view: View?) {
        ForumDialogHelper.bindForumListDialogView(items, firstFlag, firstText, secondText, thirdText, firstAction, helper, secondFlag, secondAction, thirdAction, firstCallback, flagRef, tripleCallback, secondCallback, pairCallback, dialog, view)
    }
}
