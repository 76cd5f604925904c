/*
 * Takes the paths picked in the album and appends them to the shared path list that
 * AddCommentSelectImgClick and AddCommentImgRemove also use, then shows the preview area.
 */
package com.lorlezo.lib_model.help

import android.widget.RelativeLayout
import com.lorlezo.lib_model.adapter.NoteCommentPictureSelectAdapter
import com.lorlezo.lib_model.extensions.visible
import kotlin.jvm.internal.Ref

/**
 * Appends the picked album images to the selection and refreshes the preview list.
 */
class AddCommentSelectImgResult (private val rlSelectImg: RelativeLayout,
                   private val selectImgPaths: Ref.ObjectRef<MutableList<String>>,
                   private val imgSelectAdapter: NoteCommentPictureSelectAdapter):(List<String>)->Unit {
    override fun invoke(paths: List<String>) {
        // An empty result leaves the list, the visibility and the adapter untouched.
        if (paths.isNotEmpty()) {
            rlSelectImg.visible()
            selectImgPaths.element.addAll(paths)
            imgSelectAdapter.setNewData(selectImgPaths.element)
        }
    }
}
