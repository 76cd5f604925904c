/*
 * Header click handler that calls the adapter's toHotCommentLis only for an entity tagged "hot".
 * Other tags and a null entity do nothing.
 */
package com.lorlezo.lib_comment.adapter

import android.widget.LinearLayout

import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity

class PinnedHeaderHotListener(private val entity: PinnedHeaderEntity<Any>?, private val adapter: CommonListAdapter) : Function1<LinearLayout, Unit> {
    override fun invoke(it: LinearLayout) {
        if (entity?.pinnedTag == "hot") {
            adapter.toHotCommentLis?.invoke()
        }
    }

}
