/*
 * Layout click callback that ignores its target and does nothing.
 */
package com.lorlezo.lib_comment.adapter

import android.widget.LinearLayout

class AddReplyNoOpLayoutCallback : Function1<LinearLayout, Unit> {
    override fun invoke(target: LinearLayout) {
    }
}
