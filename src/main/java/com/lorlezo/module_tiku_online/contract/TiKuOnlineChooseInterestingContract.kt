/*
 * Contract for choosing groups. The presenter reads screen arguments and saves a chosen list, and
 * the View shows groups, a titled count and a save result.
 */
package com.lorlezo.module_tiku_online.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TiKuOnLineGroupBean

/**
 * @description feature:页面功能
 **/
interface TiKuOnlineChooseInterestingContract {

    interface View :IBaseView{
        fun showData(list: List<TiKuOnLineGroupBean>)
        fun saveMechanismSuccess(des: String?)
        fun showTitle(fromType: String?,num:Int)
    }

    interface Presenter : IPresenter<View> {
        /**
         * Accepts a nullable Bundle, so implementations must handle a screen opened without
         * arguments.
         */
        fun setBundle(arguments:Bundle?)
        fun addMechanismQuestion(list: List<TiKuOnLineGroupBean>)
    }

}
