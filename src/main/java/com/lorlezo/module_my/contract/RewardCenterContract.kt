/*
 * Reward centre contract whose presenter adds nothing to IPresenter; the view either shows one
 * RewardListBean or switches to an empty layout.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.RewardListBean

public interface RewardCenterContract {
    interface View : IBaseView{

        fun showRewardInfo(info: RewardListBean)

        fun showEmptyLayout()
    }

    interface Presenter : IPresenter<View>

}
