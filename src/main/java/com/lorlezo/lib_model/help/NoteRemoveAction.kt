/*
 * Updates the comment list after an operation reports back, acting only when the operation
 * succeeded and its type is 3. Any other type, or a failure, leaves the list, counts and header
 * unchanged. On a match it lowers the scribe or idea count by is_scribe(), rewrites the header
 * from both shared counters, and removes the row at the captured position.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import kotlin.jvm.internal.Ref

internal class NoteRemoveAction(private val itemBean: CommentListItemBean,
                       private val scribeCount: Ref.IntRef,
                       private val ideaCount: Ref.IntRef,
                       private val tvTitleNum: TextView,
                       private val adapter: BaseQuickAdapter<*, *>,
                       private val position: Int):Function2<Int,Boolean,Unit>{
    override fun invoke(type: Int, isSuccess: Boolean) {
        if (isSuccess && type == 3) {
            if (itemBean.is_scribe() == "1") {
                scribeCount.element--
            } else {
                ideaCount.element--
            }
            tvTitleNum.text =
                "${scribeCount.element} 条划线 · ${ideaCount.element} 条想法"
            adapter.data.remove(itemBean)
            adapter.notifyItemRemoved(position)
        }
    }
}
