package com.lorlezo.lorlezo.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface BeKnockedDownContract {
    interface View : IBaseView

    interface Presenter : IPresenter<View>
}
