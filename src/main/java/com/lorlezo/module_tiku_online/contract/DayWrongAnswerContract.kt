/*
 * The Presenter adds no members to IPresenter<View>. The View receives tab titles and fragments in
 * a single call.
 */
package com.lorlezo.module_tiku_online.contract

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface DayWrongAnswerContract {
    interface View: IBaseView {
        fun setTabData(tabList: ArrayList<String>, mFragmentList: ArrayList<Fragment>)
    }
    interface Presenter: IPresenter<View>
}
