/*
 * Declares the contract for a question-sheet item, where the presenter receives appId, appType and
 * userId before refreshData, and the view supplies its Bundle through getIntent.
 */
package com.lorlezo.module_tiku_online.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionSheetBean

interface HomeSheetItemContract {
    /**
     * 布局部分
     */
    interface View : IBaseView {
        fun refreshSuccess()
        fun showData(mList : ArrayList<TiKuQuestionSheetBean>)
        fun getIntent(): Bundle?
    }

    interface Presenter : IPresenter<View> {
        /**
         * All three values are nullable, and the parameters come in a different order from the
         * method name.
         */
        fun setUserIdAppIdType(appId : String?,appType : String?,userId : String?)
        fun refreshData()
    }
}
