/*
 * Declares the view and presenter pair for the wrong-question module. The presenter fetches the
 * header ad and today's statistics, and it changes the remove-from-wrong-book state. The view
 * shows the shuffle button, the ad, the statistics and the tab pager data, and it reverts the
 * remove button when that change fails.
 */
package com.lorlezo.module_tiku_online.contract

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.TodayWrongStatisticsBean
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.bean.tiku.WrongBannerBean

/**
 * Description:在线题库 错题模块
 */
interface WrongQuestionContract {
    interface View : IBaseView {
        fun showRandomBtn(questionTab: List<QuestionTab>)//展示乱序答题按钮
        fun showWrongAd(ad: WrongBannerBean)//展示头部广告
        fun showTodayWrongStatistics(bean: TodayWrongStatisticsBean)//展示今日错题统计
        /**
         * The two lists are parallel, so each tab title pairs with the fragment at the same index.
         */
        fun setTabData(tabList: ArrayList<String>, mFragmentList: ArrayList<Fragment>)//设置VP Tab数据
        fun changeRemoveWrongStateFail()//改变移出错题本按钮状态
    }

    interface Presenter : IPresenter<View> {
        fun getWrongAd()
        fun getWrongStatistics()
        /**
         * The count is passed as a string rather than a number.
         */
        fun changeRemoveWrongState(count: String)
    }
}
