package com.lorlezo.module_tiku_online.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_tiku_online.contract.TiKuOnlineChooseSecondContract

/**
 * Second level of the interest choice. The page works on the shared TiKuOnlineChooseViewModel and
 * loads nothing itself.
 */
class TiKuOnlineChooseSecondPresenter : BasePresenter<TiKuOnlineChooseSecondContract.View>(),
        TiKuOnlineChooseSecondContract.Presenter {

    override fun refresh() {
    }
}
