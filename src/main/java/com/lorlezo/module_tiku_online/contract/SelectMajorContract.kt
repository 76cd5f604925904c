/*
 * Declares the View and Presenter pair for a major selection screen. The presenter pulls input
 * from the View through getIntent and getKeyWords, then pushes results back through the show,
 * scroll and hide methods.
 */
package com.lorlezo.module_tiku_online.contract

import android.content.Intent
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.OnLineMajorData

interface SelectMajorContract {

    interface View : IBaseView {
        /**
         * The return type allows null, so the presenter has to handle a missing Intent.
         */
        fun getIntent(): Intent?
        fun getKeyWords(): String
        fun scrollToPosition(position: Int)
        fun hideView(isGone: Boolean)
        /**
         * sideData travels with the list as a separate array.
         */
        fun showMajorData(mList: ArrayList<OnLineMajorData>, sideData: Array<String>)
    }

    interface Presenter : IPresenter<View> {
        fun selectData()
        fun checkSelectStr(str: String)
    }
}
