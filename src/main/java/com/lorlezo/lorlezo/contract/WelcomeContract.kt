package com.lorlezo.lorlezo.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface WelcomeContract {
    interface View : IBaseView {
        fun getContext(): android.content.Context
    }

    interface Presenter : IPresenter<View> {
        fun goToMain()
        fun getStartData()
    }
}
