/*
 * Layout click action that does nothing with the layout it receives.
 */
package com.lorlezo.lib_comment.adapter

import android.widget.LinearLayout

class AddReplyNoOpLayoutAction : Function1<LinearLayout, Unit> {
    override fun invoke(p1: LinearLayout) {
    }
}
