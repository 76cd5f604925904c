/*
 * Defines the customer-center contract. The view can show the center's info, a no-network state
 * and a list of hot issue types. The presenter adds no methods beyond IPresenter.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.CustomInfoBean
import com.lorlezo.lib_model.bean.personal.CustomIssueTypeBean

interface CustomCenterContract {
    interface View : IBaseView {
        fun showCustomInfo(bean: CustomInfoBean)

        fun showNoNet()

        fun showHotIssueList(list: List<CustomIssueTypeBean>)
    }

    interface Presenter : IPresenter<View> {

    }
}
