/*
 * Carries the arguments needed to fill a question dialog until the dialog library binds its
 * layout. It then hands them all, with the live CustomDialog and its view, to
 * CheatQDialogHelper.onBindDialog, so the helper does every binding step and this class holds no
 * logic of its own.
 */
package com.lorlezo.lib_model.help

import android.view.View
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.bean.tiku.CSQuestionBean

internal class CheatQDialogBindView(private val bean: CSQuestionBean,
                                    private val helper: CheatQDialogHelper,
                                    private val appId: String,
                                    private val appType: String,
                                    private val chapterId: String?,
                                    private val sheetId: String,
                                    private val albumSelected: (submitListener:(pictures:List<String>)->Unit)->Unit,
                                    private val result: (code:Int,boolean:Boolean)->Unit,
                                    private val submitListener: (data:String)->Unit,
                                    private val onAction1:()->Unit,
                                    private val onAction2:()->Unit,
                                    private val onAction3:()->Unit):CustomDialog.OnBindView {

    /**
     * Passes helper twice, once as the receiver and once as an argument, so onBindDialog gets the
     * same instance in both places.
     */
    override fun onBind(cDialog: CustomDialog, view: View) {
        helper.onBindDialog(bean,helper,appId,appType,chapterId,sheetId,albumSelected,result,submitListener,onAction1,onAction2,onAction3,cDialog,view)
    }
}
