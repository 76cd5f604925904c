/*
 * Deletes one comment row after the user answers a confirmation, keeping the list and its header
 * counts in step. scribeCount and ideaCount are Ref.IntRef boxes shared with the caller, so a
 * decrement made here is seen by any other code holding the same boxes.
 */
package com.lorlezo.lib_model.help

import android.widget.TextView
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.library.adapter.base.BaseQuickAdapter
import kotlin.jvm.internal.Ref

internal class NoteDeleteCommentAction(private val helper: CheatQDialogHelper,
                                       private val itemBean: CommentListItemBean,
                                       private val appId: String,
                                       private val appType: String,
                                       private val scribeCount: Ref.IntRef,
                                       private val ideaCount: Ref.IntRef,
                                       private val tvTitleNum: TextView,
                                       private val adapter: BaseQuickAdapter<*, *>,
                                       private val position: Int):Function1<Boolean,Unit>{
    override fun invoke(confirmed: Boolean) {
        // A false answer does nothing, and no delete request is sent.
        if(confirmed){
            CommentDialogHelper(helper.mContext).deleteComment(
                "sheet",
                "small_copy",
                appId,
                appType,
                itemBean.question_id?:"",
                "",
                "",
                // scribe entries are deleted without a comment id
                if (itemBean.is_scribe() == "1") "" else itemBean.comment_id.emptyWithDefault(""),
                "",
                { _, success ->
                    if (success) {
                        // A count is lowered only after the delete reports success, and
                        // is_scribe() chooses which one. For example, with 3 scribes and 5 ideas,
                        // deleting a scribe row sets the header to "2 条划线 · 5 条想法".
                        if (itemBean.is_scribe() == "1") {
                            scribeCount.element--
                        } else {
                            ideaCount.element--
                        }
                        tvTitleNum.text =
                            "${scribeCount.element} 条划线 · ${ideaCount.element} 条想法"
                        // The item leaves the data list before notifyItemRemoved, so the adapter's
                        // size already matches the removal it is told about.
                        adapter.data.remove(itemBean)
                        adapter.notifyItemRemoved(position)
                    }
                },
                "",
                false, false,
                UserUtils.bigIsOfficial.toString().let { it == "1" || it == "true" },
                itemBean.ctime?:""
            )
        }
    }
}
