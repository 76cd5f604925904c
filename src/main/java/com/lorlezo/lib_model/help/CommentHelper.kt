/*
 * Decides whether to prompt the user to complete their profile, and tells the caller to go ahead
 * through CheckListener.notNeedEdit. checkUserInfo gives the go-ahead at once. checkUserInfoCircle
 * keeps a per-user last-prompt time in SharedPreferencesUtil and gives the go-ahead without a
 * prompt while it is inside the window. Otherwise it saves the current time and shows a two-button
 * dialog. The two dialog helpers turn DialogHelper's boolean result into calls on the HintDialog
 * confirm or cancel listener.
 */
package com.lorlezo.lib_model.help

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.dialog.HintDialog
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.util.UserUtils

class CommentHelper {

    /**
     * Read only by the confirm handler in checkUserInfoCircle; the safe call skips hide() while it
     * is null.
     */
    var dialog: HintDialog? = null

    /**
     * 评论检查用户信息
     * @param context Context
     * @param checkListener CheckListener
     */
    fun checkUserInfo(context: Context, checkListener: CheckListener) {
        // Gives the go-ahead unconditionally; context is unused, so this path never shows a
        // prompt.
        checkListener.notNeedEdit()
    }

    /**
     * 圈子检查用户信息
     * @param context Context
     * @param checkListener CheckListener
     */
    fun checkUserInfoCircle(context: Context, checkListener: CheckListener) {
        val sharedPreferencesUtil = SharedPreferencesUtil.getInstance()
        // The key ends with the current user's ID, so each user has a separate last-prompt time;
        // the 0L default means this user has never been prompted.
        val localTime = sharedPreferencesUtil.getValue(
            "CHECK_USERINFO_FOR_CIRCLE_" + UserUtils.getUserIDByAppId("".detailAppId()), 0L
        ) as Long
        // 12 小时内不重复提示
        if (0L != localTime && kotlin.math.abs(System.currentTimeMillis() - localTime) <= 43200000L) {
            checkListener.notNeedEdit()
            return
        }
        // The time is saved before the dialog appears, so the window starts even if the user then
        // picks cancel.
        sharedPreferencesUtil.putValue(
            "CHECK_USERINFO_FOR_CIRCLE_" + UserUtils.getUserIDByAppId("".detailAppId()), System.currentTimeMillis()
        )
        showNickCheckDialogCircle(context, object : HintDialog.ConfrimButtonListener {
            override fun onButtonClick() {
                // notNeedEdit is not called on this branch; the listener hears nothing when the
                // user goes to edit.
                ARouter.getInstance().build("/my/EditUserInfoActivity").navigation(context)
                dialog?.hide()
            }
        }, object : HintDialog.CancelButtonListener {
            override fun onButtonClick() {
                // Choosing the cancel button lets the caller proceed as if no edit were needed.
                checkListener.notNeedEdit()
            }
        })
    }

    /**
     * 显示昵称提示窗
     * @param context Context
     * @param confirmButtonListener ConfrimButtonListener
     * @param cancelButtonListener CancelButtonListener
     */
    fun showNickCheckDialog(context: Context,
                            confirmButtonListener: HintDialog.ConfrimButtonListener,
                            cancelButtonListener: HintDialog.CancelButtonListener) {
        // DialogHelper reports the pressed button as a boolean; true goes to the confirm listener
        // and false to the cancel listener.
        DialogHelper.showDialog(
            context,
            "据说好的昵称能增加考试运哦\n快去改个萌萌哒的昵称吧~", "以后", "去改昵称>>") { isConfirm ->
            if (isConfirm) {
                confirmButtonListener.onButtonClick()
            } else {
                cancelButtonListener.onButtonClick()
            }
        }
    }

    /**
     * 显示昵称提示窗-圈子
     * @param context Context
     * @param confirmButtonListener ConfrimButtonListener
     * @param cancelButtonListener CancelButtonListener
     */
    fun showNickCheckDialogCircle(
        context: Context,
        confirmButtonListener: HintDialog.ConfrimButtonListener,
        cancelButtonListener: HintDialog.CancelButtonListener) {
        DialogHelper.showDialog(
            context,
            "听说完善资料会更容易找到自己的组织~\n快去完善资料吧~", "以后", "去完善资料>>") { isConfirm ->
            if (isConfirm) {
                confirmButtonListener.onButtonClick()
            } else {
                cancelButtonListener.onButtonClick()
            }
        }
    }

    /**
     * Has only a go-ahead callback; the edit path has no callback.
     */
    interface CheckListener {
        fun notNeedEdit()
    }
}
