/*
 * Handles taps on the add-image button: rejects the tap once five paths are held, otherwise
 * registers a selection callback and opens photo selection.
 */
package com.lorlezo.lib_model.help

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.adapter.NoteCommentPictureSelectAdapter
import kotlin.jvm.internal.Ref

/**
 * 添加图片按钮的点击处理：最多 5 张，选图结果经 [SelectedImagesAddCallback] 加入列表。
 */
internal class AddImageClickListener(
    private val selectImgPaths: Ref.ObjectRef<MutableList<String>>,
    private val albumSelected: ((((List<String>) -> Unit) -> Unit)?),
    private val helper: NoteDialogHelper,
    private val rlSelectImg: RelativeLayout,
    private val imgSelectAdapter: NoteCommentPictureSelectAdapter
) : Function1<ImageView, Unit> {
    override fun invoke(button: ImageView) {
        if (selectImgPaths.element.size >= 5) {
            ToastUtils.showShort("最多上传5张图片")
            return
        }
        // If albumSelected is null, no callback is registered, but photo selection still opens.
        albumSelected?.invoke(SelectedImagesAddCallback(rlSelectImg, selectImgPaths, imgSelectAdapter))
        // Free slots are counted at tap time, e.g. 3 held gives 5 - 3 = 2; helper.context must be
        // an Activity or the cast throws.
        ImageShowUtils.selectPhotos(helper.context as Activity, 5 - selectImgPaths.element.size, false)
    }
}
