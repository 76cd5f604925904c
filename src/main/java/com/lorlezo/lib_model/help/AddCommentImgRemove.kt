/*
 * Removes one selected image path by position, refreshes the preview adapter, hides the preview
 * area once no paths are left, and always shows the temporary image view again.
 */
package com.lorlezo.lib_model.help

import android.widget.ImageView
import android.widget.RelativeLayout
import com.lorlezo.lib_model.adapter.NoteCommentPictureSelectAdapter
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import kotlin.jvm.internal.Ref

class AddCommentImgRemove(private val selectImgPaths: Ref.ObjectRef<MutableList<String>>,
                          private val imgSelectAdapter: NoteCommentPictureSelectAdapter,
                          private val rlSelectImg: RelativeLayout,
                          private val ivTempImg: ImageView):(Int)->Unit {
    override fun invoke(position: Int) {
        // A position at or past the list size skips the removal, but the adapter refresh below
        // still runs.
        if (selectImgPaths.element.size > position) {
            selectImgPaths.element.removeAt(position)
        }
        imgSelectAdapter.notifyDataSetChanged()
        if (selectImgPaths.element.isEmpty()) {
            rlSelectImg.gone()
        }
        ivTempImg.visible()
    }
}
