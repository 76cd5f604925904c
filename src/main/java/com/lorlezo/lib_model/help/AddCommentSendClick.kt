/*
 * Forwards a click to the held send TextView, ignoring the argument.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView

class AddCommentSendClick(private val tvSend: TextView):(TextView?)->Unit {
    override fun invoke(p1: TextView?) {
        tvSend.performClick()
    }
}
