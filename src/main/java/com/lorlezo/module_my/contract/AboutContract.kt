package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.AboutWeb
import com.lorlezo.lib_model.bean.app.QqArr

interface AboutContract {
    interface View : IBaseView {
        fun showAbout(data: AboutWeb)
        fun showQQList(list: List<QqArr>)
    }

    interface Presenter : IPresenter<View> {
        fun getAbout()
    }
}
