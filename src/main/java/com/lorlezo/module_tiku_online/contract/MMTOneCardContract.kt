/*
 * Declares an MMT one-card contract whose View and Presenter add no methods beyond IBaseView and
 * IPresenter.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface MMTOneCardContract {
    /**
     * 布局部分
     */
    interface View : IBaseView
    interface Presenter : IPresenter<View> 
}
