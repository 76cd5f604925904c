/*
 * Declares an empty view and presenter pair, so each side has only what IBaseView and IPresenter
 * give it.
 */
package com.lorlezo.module_tiku.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface MokaoEndPageContract {
    interface View : IBaseView {
    }

    interface Presenter : IPresenter<View> {
    }
}
