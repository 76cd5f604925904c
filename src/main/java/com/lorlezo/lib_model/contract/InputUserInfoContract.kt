/*
 * Defines the contract for a user-info screen: the presenter's modifyUserIcon takes a local file
 * path, and the view receives commitUserIconSuccess with an image path, plus showOpenImage for
 * displaying a path.
 */
package com.lorlezo.lib_model.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface InputUserInfoContract {
    interface View : IBaseView {
        fun showOpenImage(imagePath: String)
        fun commitUserIconSuccess(imgPath: String)
    }

    interface Presenter : IPresenter<View> {
        fun modifyUserIcon(filePath: String)
    }
}
