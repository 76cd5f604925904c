/*
 * Forwards a click to tvCancel through performClick, so whatever click listener tvCancel holds
 * runs.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView

/**
 * 触发取消按钮的点击
 */
internal class ForumWriteCCancelClick(val tvCancel: TextView) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        tvCancel.performClick()
    }
}
