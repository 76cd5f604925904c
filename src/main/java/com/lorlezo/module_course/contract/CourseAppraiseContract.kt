package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.GoodsAppraiseNewDataItemData

interface CourseAppraiseContract {
    interface Presenter : IPresenter<View> {
        /** 评价列表（当前页） */
        fun getGoodsAppraise()

        /** 下一页 */
        fun loadMoreData()
    }

    interface View : IBaseView {
        fun setNewData(mList: MutableList<GoodsAppraiseNewDataItemData>)
        fun addData(mList: MutableList<GoodsAppraiseNewDataItemData>)
        fun getGoodsId(): String
        fun getIsShop(): String
        fun loadMoresuccess()
        /** 评价类型：""（全部）、best、common、worst… */
        fun getAppraiseType(): String
    }
}
