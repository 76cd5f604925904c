/*
 * Declares a View and Presenter pair with no members beyond those inherited from IBaseView and
 * IPresenter.
 */
package com.lorlezo.module_forum.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface ForumHomeEmptyContract {
    interface View : IBaseView {

    }

    interface Presenter : IPresenter<View> {
    }
}
