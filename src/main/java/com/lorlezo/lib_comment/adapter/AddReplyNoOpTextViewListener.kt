/*
 * Text view click listener that does nothing with the view it receives.
 */
package com.lorlezo.lib_comment.adapter

import android.widget.TextView

class AddReplyNoOpTextViewListener : Function1<TextView, Unit> {
    override fun invoke(p1: TextView) {
    }
}
