/*
 * Reward list contract with an empty presenter.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.ItemRewardCenterList

public interface RewardCenterListContract {
    interface View : IBaseView{
        /**
         * Receives both the new list and oldList, so an implementation can compare the two when
         * redrawing.
         */
        fun showRewardList(list:List<ItemRewardCenterList>,oldList:List<ItemRewardCenterList>)

    }

    interface Presenter : IPresenter<View>{
    }
}
