/*
 * Layout click handler that does nothing with the layout it receives.
 */
package com.lorlezo.lib_comment.adapter

import android.widget.LinearLayout

class AddReplyNoOpLayoutHandler : Function1<LinearLayout, Unit> {
    override fun invoke(p1: LinearLayout) {
    }
}
