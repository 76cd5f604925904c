/*
 * Hosts the single-field profile editor and replaces Back with a confirmation dialog. Confirming
 * finishes the activity, and cancelling keeps the user on the page. The dialog's boolean result is
 * routed to one of the two listener objects handed to showBackDialog.
 */
package com.lorlezo.module_my.activity

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.module_my.fragment.EditUserInfoSingleFragment

class EditUserInfoSingleActivity : BaseFragmentActivity() {


    private var fragment = EditUserInfoSingleFragment()

    override fun initFragment(): Fragment {
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("编辑资料")
    }

    /**
     * super.onBackPressed is not called, so Back can only leave through the dialog's confirm path.
     */
    override fun onBackPressed() {
        showBackDialog(this,object : HintDialog.ConfrimButtonListener{
            override fun onButtonClick() {
                finish()
            }
        },object : HintDialog.CancelButtonListener{
            // Does nothing, so cancelling just closes the dialog and the page stays open.
            override fun onButtonClick() {
            }
        })
    }

    fun showBackDialog(
        context: Context,
        confirmButtonListener: HintDialog.ConfrimButtonListener,
        cancelButtonListener: HintDialog.CancelButtonListener
    ) {
        // The message warns that the data is not yet submitted. The two following strings are the
        // dialog's button texts.
        DialogHelper.showDialog(
            context,"资料尚未提交，确定离开吗？", "取消", "确定"
        ) { isConfirm ->
            // 按用户的选择分发给确认或取消监听
            if (isConfirm) {
                confirmButtonListener.onButtonClick()
            } else {
                cancelButtonListener.onButtonClick()
            }
        }
    }
}
