/*
 * Defines the home-tab screen contract. The presenter loads tabs, unlock status, ads and messages,
 * and the View receives banner, ad, menu, pop-up and message data or a load failure.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.bean.linetiku.ItemHomeSearchMsgBean
import com.lorlezo.lib_model.bean.linetiku.TKHomeTotalAdBean

/**
 * @description feature:页面功能
 **/
interface TiKuHomeItemOnlineContract {
    interface View : IBaseView {
        fun loadDataFailed()

        fun showBannerLayout(totalAd: TKHomeTotalAdBean)

        fun hideBannerLayout()

        /**
         * Takes a nullable HomeTabResult, so implementations must handle null here, while the ad,
         * message and menu callbacks receive non-null lists.
         */
        fun showHomeTabList(it: HomeTabResult?)

        fun showRightAd(list: List<ItemAdBean>)

        fun showHomeMessage(messageList: List<ItemHomeSearchMsgBean>)

        fun showSearchAd(list: List<ItemAdBean>)

        fun showHomeMenu(list: List<ItemAdBean>)

        fun showPopAd(bean: ItemAdBean)

        fun passPopAd()
    }

    interface Presenter : IPresenter<View> {
        fun getHomeTabList()

        fun getTKCourseUnlockStatus()

        fun getAdList()

        fun getHomeMessageList()
    }
}
