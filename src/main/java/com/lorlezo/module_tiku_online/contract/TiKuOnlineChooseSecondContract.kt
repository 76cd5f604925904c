/*
 * Declares an empty View and Presenter pair that adds no members beyond IBaseView and IPresenter.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

/**
 * @description feature:页面功能
 **/
interface TiKuOnlineChooseSecondContract {

    interface View :IBaseView{

    }

    interface Presenter : IPresenter<View>{

    }

}
