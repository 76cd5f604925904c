/*
 * Pairs a view and presenter: the presenter resolves a hospital from a school name and id and a
 * zhuanye by position for the view to show, and handles commit and ranking navigation.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter

interface MocKaoMaterialContract {

    interface View : IBaseView {
        fun showHospitalName(name:String?)
        fun showZhuanyeName(name:String?)

        fun showCommitDialog()

    }

    interface Presenter : IPresenter<View> {

        fun commit()

        fun getZhuanye(position:Int)

        fun getHospital(schoolName:String?,schoolId:String?)

        fun goToChuShiRanking(isLeft:Boolean)
    }

}
