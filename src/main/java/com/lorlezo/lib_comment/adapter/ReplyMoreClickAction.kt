package com.lorlezo.lib_comment.adapter

import android.widget.RelativeLayout
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.util.explosionfield.SharedPreferencesCommentMoreUtil

/**
 * Acts as a click callback that takes the tapped RelativeLayout. It writes the entity's parentId
 * to SharedPreferencesCommentMoreUtil as both key and value, then rebinds every row of the
 * adapter. Repeated clicks rewrite the same entry.
 */
class ReplyMoreClickAction(
    private val entity: PinnedHeaderEntity<Any>,
    private val adapter: CommonListAdapter
) : (RelativeLayout) -> Unit {
    override fun invoke(layout: RelativeLayout) {
        // Remember that this parent's replies were expanded, then redraw the list
        SharedPreferencesCommentMoreUtil.getInstance().putValue(entity.parentId, entity.parentId)
        adapter.notifyDataSetChanged()
    }
}
