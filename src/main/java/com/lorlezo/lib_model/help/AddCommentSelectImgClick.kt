/*
 * Handles a tap on the add-image button by refusing once five paths are held, handing a result
 * handler to albumSelected, and then opening the picker. The handler is an
 * AddCommentSelectImgResult that shares this path list and adapter, so picked images land in the
 * same selection.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.adapter.NoteCommentPictureSelectAdapter
import kotlin.jvm.internal.Ref

/**
 * Opens the photo picker for the remaining slots (at most 5 images per comment).
 */
class AddCommentSelectImgClick(private val selectImgPaths: Ref.ObjectRef<MutableList<String>>,
                               private val albumSelected: (((List<String>) -> Unit) -> Unit)?,
                               private val helper: CommentDialogHelper,
                               private val rlSelectImg: RelativeLayout,
                               private val imgSelectAdapter: NoteCommentPictureSelectAdapter) :(ImageView?)->Unit{
    override fun invoke(p1: ImageView?) {
        if (selectImgPaths.element.size >= 5) {
            ToastUtils.showShort("最多上传5张图片")
            return
        }
        // The handler is passed in before the picker opens; with a null albumSelected the picker
        // still opens, but nothing here receives its result.
        albumSelected?.invoke(
            AddCommentSelectImgResult(rlSelectImg,selectImgPaths,imgSelectAdapter)
        )
        // Asks only for the free slots: with 3 paths already chosen, 5 - 3 = 2.
        ImageShowUtils.selectPhotos(
            helper.context as Activity, (5 - selectImgPaths.element.size), false
        )
    }
}
