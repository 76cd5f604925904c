/*
 * Message list contract with paging: the presenter offers refresh, load-more and detail actions,
 * and the view has separate callbacks for a whole list, an added page, the end of data and closing
 * a dialog with content.
 */
package com.lorlezo.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean

/**
 * 功能：消息列表
 */
interface SystemMessageContract {

    interface View : IBaseView {
        fun closeDialogInUi(content: String)
        fun showMessageData(list: List<HomeMessageItemBean>)
        fun showMoreMessageData(list: List<HomeMessageItemBean>)
        fun noMoreData()
    }

    interface Presenter : IPresenter<View> {
        fun refreshData()
        fun loadMoreData()
        fun jumpDetail(bean: HomeMessageItemBean)
    }
}
