/*
 * Empty view and presenter interfaces that tie a ranking screen into the base presenter contract.
 */
package com.lorlezo.module_my.contract.rank

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

class RankOtherContract {
    interface View : IBaseView {
    }
    interface Presenter : IPresenter<View> {

    }
}
