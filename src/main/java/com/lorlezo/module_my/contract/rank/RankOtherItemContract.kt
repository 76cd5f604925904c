/*
 * The presenter exposes getRankData, and the view takes a list of ItemRankBean entries plus a
 * single ItemRankBean for the current user.
 */
package com.lorlezo.module_my.contract.rank

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ItemRankBean

class RankOtherItemContract {
    interface View : IBaseView {
        fun showRankList(list:List<ItemRankBean>)
            fun showMyRank(bean: ItemRankBean)
    }
    interface Presenter : IPresenter<View> {
        fun getRankData()
    }
}
