/*
 * The Presenter declares nothing beyond IPresenter<View>. The View is given tab titles and
 * fragments in one call.
 */
package com.lorlezo.module_tiku_online.contract

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface CutQuestionContract {
    interface View: IBaseView {
        fun setTabData(tabList: ArrayList<String>, mFragmentList: ArrayList<Fragment>)
    }
    interface Presenter: IPresenter<View>

}
