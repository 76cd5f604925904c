/*
 * Pairs a detail view with a presenter that is given an appId, appType and school_id. The view
 * then receives a title, several nullable text sections, a YXJS image list or a hidden YXJS
 * section, and year labels together with per-year ChiShiSchoolYearBean data.
 */
package com.lorlezo.module_fushi.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.fushi.ChiShiSchoolYearBean

interface NewSchoolMajorDetailContract {

    interface View : IBaseView{

        fun setYearBean(yearList:Array<String>,bean: List<ChiShiSchoolYearBean>)

        fun showTitle(title:String)

        fun showYXJS(content:String?)

        fun showYXDI(content:String?)

        fun showTJXK(content:String?)

        fun showYXLS(content:String?)

        fun showJLTX(content:String?)

        fun showZYXF(content:String?)
        
        fun showFSYY(content:String?)

        fun hideYXJS()
        
        fun showYXJSImg(imgs:List<String>)
    }

    interface Presenter : IPresenter<View>{

        fun setAppIdType(appId:String?,appType:String?,school_id:String?)

    }

}
