/*
 * Declares an empty presenter and view pair that add nothing beyond IPresenter and IBaseView.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface MyCommentContract {
    interface Presenter : IPresenter<View> {

    }

    interface View : IBaseView {

    }
}
