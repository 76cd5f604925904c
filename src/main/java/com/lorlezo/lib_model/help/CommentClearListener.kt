/*
 * Empties the adapter's picture list, sets the shared path holder to an empty string and redraws
 * the list; the Int argument is ignored.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.adapter.NoteCommentPictureSelectAdapter

import kotlin.jvm.internal.Ref

class CommentClearListener(
    private val imgSelectAdapter: NoteCommentPictureSelectAdapter,
    private val selectImgPath: Ref.ObjectRef<String>
) : Function1<Int, Unit> {
    override fun invoke(i: Int) {
        imgSelectAdapter.data.clear()
        selectImgPath.element = ""
        imgSelectAdapter.notifyDataSetChanged()
    }
}
