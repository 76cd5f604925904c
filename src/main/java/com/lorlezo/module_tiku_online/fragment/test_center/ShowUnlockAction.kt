/*
 * Opens the unlock share dialog built from the presenter's sheet info, and does nothing when the
 * sheet info or unlockHelper is null.
 */
package com.lorlezo.module_tiku_online.fragment.test_center

import android.widget.ImageView
import com.lorlezo.lib_model.Constants
import com.lorlezo.lib_model.extensions.emptyWithDefault

class ShowUnlockAction(val fragment: QuestionTestCenterFragment) : Function1<ImageView,Unit>{
    override fun invoke(p1: ImageView) {
        // Empty title and head texts fall back to built-in defaults; shareQQAndWx may return null,
        // and then showUnlock is not called.
        fragment.mPresenter.sheetInfoBean?.let { data ->
            fragment.unlockHelper?.let { unlock ->
                unlock.shareQQAndWx(
                    data.unlock_top_img,
                    data.unlock_title.emptyWithDefault("示例必背考点升级啦~"),
                    data.unlock_head.emptyWithDefault("点题结合，边做边背，还原热频考点，提高复习效率"),
                    data.unlock_img, Constants.shareUrl, "", true
                )?.showUnlock()
            }
        }
    }
}
