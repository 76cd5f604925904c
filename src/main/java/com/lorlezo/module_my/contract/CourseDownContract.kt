/*
 * Declares empty view and presenter interfaces, so users get only what IView and IPresenter
 * provide.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.base.interfaces.IView

interface CourseDownContract {
    interface View : IView {
    }

    interface Presenter : IPresenter<View> {
    }
}
