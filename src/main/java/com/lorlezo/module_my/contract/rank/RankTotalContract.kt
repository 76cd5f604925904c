/*
 * The view receives the tab titles and the list of AppAllRankGroupBean groups in one call, while
 * the presenter adds nothing to IPresenter.
 */
package com.lorlezo.module_my.contract.rank

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.AppAllRankGroupBean

class RankTotalContract {
    interface View : IBaseView {
        fun showTabAndList(tabList: ArrayList<String>, list: List<AppAllRankGroupBean>)
    }
    interface Presenter : IPresenter<View> {

    }
}
