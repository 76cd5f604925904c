/*
 * Adapts the dialog library's bind hook to ForumDialogHelper.bindForumDialogView: the constructor
 * captures texts, callbacks, a flag and an object reference, and onBind passes them unchanged,
 * adding the dialog and its view last.
 */
package com.lorlezo.lib_model.help

import android.view.View
import com.kongzue.dialog.v3.CustomDialog
import kotlin.jvm.internal.Ref

class ForumDialogViewBinder(
    val firstText: String?,
    val secondText: String?,
    val thirdText: String?,
    val helper: ForumDialogHelper,
    val objectRef: Ref.ObjectRef<*>?,
    val fourthText: String?,
    val callback: Function1<*, *>?,
    val fifthText: String?,
    val flag: Boolean,
    val firstPairCallback: Function2<*, *, *>?,
    val secondPairCallback: Function2<*, *, *>?,
    val action: Function0<*>?
) : CustomDialog.OnBindView {

    override fun onBind(dialog: CustomDialog?, view: View?) {
        ForumDialogHelper.bindForumDialogView(firstText, secondText, thirdText, helper, objectRef, fourthText, callback, fifthText, flag, firstPairCallback, secondPairCallback, action, dialog, view)
    }
}
