/*
 * Scrolls the comment list to the first row after the entry whose pinned tag is "new" and item
 * type is 1, and does nothing when there is no such entry.
 */
package com.lorlezo.module_tiku_online.fragment.detail

import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.module_tiku_online.R

class LoadNewCommentScrollCallback(
    private val tempCommentList: MutableList<PinnedHeaderEntity<Any>>,
    private val fragment: BaseTiKuDetailCommentFragment<*,*,*>
) : Function0<Unit> {
    override fun invoke() {
        // Scroll to the first row below the "new" header
        val firstOrNull = tempCommentList.firstOrNull { it.pinnedTag == "new"&&it.itemType==1 }
        if(firstOrNull!=null){
            // The +1 skips the header, so a header at index 4 scrolls to index 5; requireView
            // throws if the fragment has no view.
            fragment.requireView().findViewById<RecyclerView>(R.id.rv_q_content)
                .smoothScrollToPosition(tempCommentList.indexOf(firstOrNull)+1)
        }
    }
}
