/*
 * Lets a post be edited only within 24 hours of publishing: the menu dialog closes either way, but
 * only the in-time case runs editClick.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0

/**
 * 点击编辑按钮，发布超过24小时的帖子不可编辑
 */
internal class ForumMenuEditClick(
    val cTime: String?,
    val dialog: CustomDialog,
    val editClick: (() -> Unit)?
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        // cTime is in seconds, hence the factor of 1000, and 86400000 ms is 24 hours. For example,
        // a post made 90000 s ago gives 90000000 ≥ 86400000, so it shows the toast instead of
        // editing.
        if (TimeUtils.getNowMills() - cTime.checkNullOrEmptyReturn0().toLong() * 1000 >= 86400000L) {
            dialog.doDismiss()
            ToastUtils.showShort("发布帖子时间超出24小时，不可编辑")
        } else {
            dialog.doDismiss()
            editClick?.invoke()
        }
    }
}
