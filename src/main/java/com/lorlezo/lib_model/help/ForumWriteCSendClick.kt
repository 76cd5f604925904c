/*
 * Forwards the click to tvSend through performClick, so tvSend's own send listener runs.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView

/**
 * 点击发送
 */
internal class ForumWriteCSendClick(val tvSend: TextView) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        tvSend.performClick()
    }
}
