/*
 * Tap handler that removes the selected image from the answer form.
 */
package com.lorlezo.lib_model.help

import android.widget.ImageView
import android.widget.RelativeLayout
import com.lorlezo.lib_model.extensions.gone
import kotlin.jvm.internal.Ref

/**
 * 清除图片按钮点击监听
 */
class ClearImageClickListener(
    private val rlSelectImg: RelativeLayout,
    private val selectImgPath: Ref.ObjectRef<String>
) : (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        rlSelectImg.gone()
        // An empty path makes SubmitAnswerClickListener treat the answer as having no image.
        selectImgPath.element = ""
    }
}
