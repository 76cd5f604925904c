/*
 * Defines a paged praise message list contract. The view shows the first page, appends more pages
 * and is told when nothing remains.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.PraiseOrCommentMsgBean

interface MyReceivedPraiseContract {
    interface Presenter : IPresenter<View> {
        fun refreshData()
        /**
         * It takes the selected message bean, so navigation is left to the presenter and not the
         * view.
         */
        fun jumpToDetail(bean: PraiseOrCommentMsgBean)
        fun loadMoreData()
    }

    interface View : IBaseView {
        fun showMessageData(list: List<PraiseOrCommentMsgBean>)
        fun showMoreData(list: List<PraiseOrCommentMsgBean>)
        fun noMoreData()
    }


}
