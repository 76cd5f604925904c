/*
 * Submit handler for a correction-type picker. With nothing chosen it keeps the dialog open and
 * shows a short toast prompt. Otherwise it dismisses the dialog first and then passes the chosen
 * text to submitListener, which may be null.
 */
package com.lorlezo.lib_model.help

import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.widget.RoundButton
import kotlin.jvm.internal.Ref

internal class JcDialogSubmitAction(private val selectStr: Ref.ObjectRef<String>,
                                    private val cDialog: CustomDialog,
                                    private val submitListener: ((data:String)->Unit)?):Function1<RoundButton,Unit>{
    override fun invoke(p1: RoundButton) {
        if(selectStr.element!!.isEmpty()){
            ToastUtils.showShort("请选择纠错类型")
        }else{
            cDialog.doDismiss()
            submitListener?.invoke(selectStr.element!!)
        }
    }
}
