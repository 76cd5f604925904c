/*
 * Pairs a detail View with top media and ignore-tips layout controls with a presenter that adds
 * nothing to ITiKuDetailBasePresenter.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.module_tiku_online.contract.detail.ITiKuDetailBasePresenter
import com.lorlezo.module_tiku_online.contract.detail.ITiKuDetailBaseView

/**
 * @Description: 做题详情
 */
interface TiKuDetailZhuguanContract {

    interface View : ITiKuDetailBaseView {
        fun showTopVideoLayout(mediaImg: String)
        fun hideTopVideoLayout()
        fun showIgnoreTipsLayout()
    }

    interface Presenter : ITiKuDetailBasePresenter<View> {

    }


}
