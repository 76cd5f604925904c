/*
 * Pairs a list View with a Presenter for shop type entries. The View receives a possibly null list
 * plus a separate refresh-finished signal. The Presenter's setAppTypes takes a nullable value
 * alongside getData.
 */
package com.lorlezo.module_find.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.ShopTypeBean
import java.util.ArrayList

interface ShopTypeListContract {
    interface View : IBaseView {

        /**
         * desc 显示数据
         * @param mList
         */
        fun showData(mList: ArrayList<ShopTypeBean>?)

        /**
         * desc 刷新成功
         */
        fun refreshSuccess()
    }

    interface Presenter : IPresenter<View> {

        /**
         * desc 获取列表数据
         */
        fun getData()

        /**
         * desc 传入appTypes
         * @param appTypes
         */
        fun setAppTypes(appTypes: String?)
    }
}
