/*
 * Stores the first picked path, or an empty string for an empty list, in the shared holder. When
 * checkNotEmpty accepts that path, the adapter is reset to show it alone.
 */
package com.lorlezo.lib_model.help

import com.lorlezo.lib_model.adapter.NoteCommentPictureSelectAdapter
import com.lorlezo.lib_model.extensions.checkNotEmpty

import kotlin.jvm.internal.Ref

class PictureSelectCallback(
    private val selectImgPath: Ref.ObjectRef<String>,
    private val imgSelectAdapter: NoteCommentPictureSelectAdapter
) : Function1<List<String>, Unit> {
    override fun invoke(it: List<String>) {
        selectImgPath.element = it.getOrElse(0) { "" }
        if (selectImgPath.element.checkNotEmpty()) {
            imgSelectAdapter.setNewData(arrayListOf(selectImgPath.element))
        }
    }
}
