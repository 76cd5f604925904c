/*
 * Declares the contract for a goods review list. The view supplies the goods id and review type,
 * and it receives paged data and success callbacks. The presenter refreshes, loads more, and
 * deletes or replies to reviews.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData

class GoodsAppraiseContract {
    interface View : IBaseView {
        fun getGoodsId(): String
        fun loadMoresuccess()
        fun refreshSuccess()
        fun getAppraiseType(): String
        fun setData(mList: ArrayList<GoodsAppraiseNewDataItemData>)
        fun deleteSuccess(bean: GoodsAppraiseNewDataItemData)
        fun deleteReplySuccess(bean: GoodsAppraiseNewDataItemData)
        fun addCommentReplySuccess()
    }

    interface Presenter : IPresenter<View> {
        fun setAppIdType(appId: String?, appType: String?)
        fun loadMoreData()
        fun refreshData()
        fun getGoodsAppraise(goods_id: String)
        /**
         * The delete methods for comments and for replies both take isGag and day besides the
         * item.
         */
        fun deleteGoodsComment(bean: GoodsAppraiseNewDataItemData, isGag: Boolean, day: String)
        fun addGoodsCommentReply(bean: GoodsAppraiseNewDataItemData, content: String)
        fun deleteReplyComment(bean: GoodsAppraiseNewDataItemData, isGag: Boolean, day: String)
    }
}
