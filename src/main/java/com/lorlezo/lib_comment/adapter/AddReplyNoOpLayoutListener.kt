/*
 * Layout click listener that does nothing with the layout it receives.
 */
package com.lorlezo.lib_comment.adapter

import android.widget.LinearLayout

class AddReplyNoOpLayoutListener : Function1<LinearLayout, Unit> {
    override fun invoke(it: LinearLayout) {
    }
}
