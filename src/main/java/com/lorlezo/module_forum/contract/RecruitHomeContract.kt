/*
 * Pairs a recruitment home View with a Presenter typed against it. The Presenter can request tabs,
 * city data for a city code and an intention list. The View receives tabs with fragments,
 * provinces with an optional selected City, or a call to show the intention popup.
 */
package com.lorlezo.module_forum.contract

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.find.City
import com.lorlezo.lib_model.bean.find.Province

/**
 *
 * Describe : 招聘主页
 */
interface RecruitHomeContract{


    interface View: IBaseView {

        /**
         * The string list may be null, but the fragment list may not.
         */
        fun showRecruitHomeTab(tabPosition: Int,mutableList: List<String>?,fragmentList: List<Fragment>)

        fun showCityPop(mutableList: List<Province>,selectCity: City?)

        fun showIntentionPop()
    }
    interface Presenter: IPresenter<View>{

        fun getRecruitHomeTab()

        fun getCities(cityCode:String)

        fun getIntentionList()
    }

}
