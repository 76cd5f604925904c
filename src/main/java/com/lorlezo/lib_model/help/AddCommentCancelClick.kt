/*
 * Forwards a click to the held cancel TextView, ignoring the argument.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView

class AddCommentCancelClick(private val tvCancel: TextView): (TextView?)->Unit  {
    override fun invoke(p1: TextView?) {
        tvCancel.performClick()
    }
}
