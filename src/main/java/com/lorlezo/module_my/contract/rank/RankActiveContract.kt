/*
 * Pairs a view that shows a ranking list and the user's own entry with a presenter that loads them
 * through getRankData.
 */
package com.lorlezo.module_my.contract.rank

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.ItemRankBean

class RankActiveContract {
    interface View : IBaseView {
        fun showRankList(list:List<ItemRankBean>)
         fun showMyRank(bean: ItemRankBean)
    }
    interface Presenter : IPresenter<View> {
        fun getRankData()
    }
}
