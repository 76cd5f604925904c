/*
 * Declares how the daily practice loading screen and its presenter talk to each other. The
 * presenter is bound to this View through IPresenter, and it loads tab info, handles unlocks and
 * fetches questions by tab key. The view shows descriptions, unlock data and dialogs.
 */
package com.lorlezo.module_tiku_online.contract.daily_practice

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.bean.linetiku.DailyQuestionTab

/**
 * 描述 : 每日一练-加载界面契约类
 */
interface DailyLoadingContract {
    interface Presenter : IPresenter<View> {
        //加载数据
        fun getTabInfo()

        fun requestUnlock(type:String)

        fun findUnlockData(tab:DailyQuestionTab)

        fun getQuestionByTabKey(tabKey: String)
    }

    interface View : IBaseView {
        fun showDes(isSyn: Boolean)

        fun showUnlockMoreDialog(tabList: List<DailyQuestionTab>)

        fun showUnlock(bean: UnlockBean)

        fun showUnDoDialog()
    }
}
