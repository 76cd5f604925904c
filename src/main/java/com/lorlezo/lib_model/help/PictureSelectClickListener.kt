/*
 * On an image click, passes albumSelected a PictureSelectCallback bound to the shared path holder
 * and adapter, and only then calls ImageShowUtils.selectPhotos. That call casts helper.mContext to
 * Activity, and the cast throws when the context is not an Activity.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.widget.ImageView

import com.lorlezo.lib_model.adapter.NoteCommentPictureSelectAdapter

import kotlin.jvm.internal.Ref

class PictureSelectClickListener(
    private val albumSelected: ((((List<String>) -> Unit)) -> Unit)?,
    private val helper: ForumDialogHelper,
    private val selectImgPath: Ref.ObjectRef<String>,
    private val imgSelectAdapter: NoteCommentPictureSelectAdapter
) : Function1<ImageView, Unit> {
    override fun invoke(view: ImageView) {
        albumSelected?.invoke(PictureSelectCallback(selectImgPath, imgSelectAdapter))
        ImageShowUtils.selectPhotos(helper.mContext as Activity, 1, false)
    }
}
