package com.lorlezo.lib_model.help

import android.widget.RelativeLayout
import com.lorlezo.lib_model.adapter.NoteCommentPictureSelectAdapter
import com.lorlezo.lib_model.extensions.visible
import kotlin.jvm.internal.Ref

/**
 * 选到的图片列表非空时，显示选择控件并把图片添加到 [selectImgPaths]，同时刷新适配器。
 */
internal class SelectedImagesAddCallback(
    private val rlSelectImg: RelativeLayout,
    private val selectImgPaths: Ref.ObjectRef<MutableList<String>>,
    private val imgSelectAdapter: NoteCommentPictureSelectAdapter
) : Function1<List<String>, Unit> {
    override fun invoke(selectedImgs: List<String>) {
        // An empty selection changes nothing: the layout's visibility stays as it was, and the
        // adapter is not refreshed.
        if (selectedImgs.isNotEmpty()) {
            rlSelectImg.visible()
            // New images are appended without removing duplicates.
            selectImgPaths.element.addAll(selectedImgs)
            // The adapter receives the same mutable list instance that was just appended to.
            imgSelectAdapter.setNewData(selectImgPaths.element)
        }
    }
}
