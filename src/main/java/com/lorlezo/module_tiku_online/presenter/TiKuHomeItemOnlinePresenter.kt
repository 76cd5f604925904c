/*
 * Loads the data for one online question-bank home page and hands it to the view. initData must
 * run first, because it fills tk_id, app_id, app_type and title, and every later request reads
 * them. getAdList zips three ad requests into one combined result. It then chooses a pop ad, shows
 * the menu, right-side and banner ads, and stores the test-center and daily-practice ads through
 * TiKuOnLineHelper. getTKCourseUnlockStatus only updates the stored question tab and never calls
 * the view. Every subscription is passed to addDispose.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.google.gson.Gson
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.HomeTabResult
import com.lorlezo.lib_model.bean.linetiku.ItemAdBean
import com.lorlezo.lib_model.bean.linetiku.LineTiKuHomeAdBean
import com.lorlezo.lib_model.bean.linetiku.TKHomeBannerTipsBean
import com.lorlezo.lib_model.bean.linetiku.TKHomeToolsBean
import com.lorlezo.lib_model.bean.linetiku.TKHomeTotalAdBean
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.TiKuHomeItemOnlineContract
import com.tencent.mmkv.MMKV

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers

class TiKuHomeItemOnlinePresenter : BasePresenter<TiKuHomeItemOnlineContract.View>(),
        TiKuHomeItemOnlineContract.Presenter {

    /**
     * Taken once from AllModelSingleton and shared by all requests this presenter makes.
     */
    private var mLineTiKuModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    /**
     * Set only when getHomeTabList succeeds, so it stays null until then and keeps its old value
     * if a later call fails.
     */
    var homeTabResult: HomeTabResult? = null
    /**
     * These four ids start empty, so a request sent before initData carries empty strings.
     */
    var tk_id: String = ""
    var app_id: String = ""
    var app_type: String = ""
    var title: String = ""
    override fun refresh() {

    }

    override fun initData(bundle: Bundle?) {
        // If the bundle or a key is missing, the value falls back to an empty string rather than
        // null.
        tk_id = bundle?.getString("tk_id") ?: ""
        app_id = bundle?.getString("app_id") ?: ""
        app_type = bundle?.getString("app_type") ?: ""
        title = bundle?.getString("title") ?: ""
    }

    override fun getAdList() {
        // Gson turns this array into one JSON array string, which is sent as a single parameter of
        // getAdList.
        val adTypeArr = arrayOf(
                "pop_ad",
                "right_ad",
                "banner_ad",
                "icon_ad",
                "daily_ad",
                "testcenter_ad",
                "hot_search"
        )
        // zip emits only after all three requests succeed. If any one fails, only the error branch
        // runs.
        addDispose(Observable.zip(
                mLineTiKuModel.getAdList(app_id, app_type, Gson().toJson(adTypeArr), tk_id, UserUtils.getUserIDByAppId(app_id)),
                mLineTiKuModel.getAdNewBannerList(app_id, app_type),
                mLineTiKuModel.getAdToolsList(app_id, app_type),
                Function3 { t1: LineTiKuHomeAdBean, t2: TKHomeBannerTipsBean, t3: TKHomeToolsBean ->
                    TKHomeTotalAdBean(t1, t2, t3)
                }
        ).ioToMainThread()
                .subscribe({
                    var show = false
                    if (null != it.oldAd.pop_ad && it.oldAd.pop_ad?.list?.isNotEmpty() == true) {
                        var adBean: ItemAdBean? = null
                        val mmkv = MMKV.defaultMMKV()
                        // rotate the pop ad by the app start count
                        val number = mmkv.getInt("start_count", 0)
                        if (it.oldAd.pop_ad!!.list.size > 0) {
                            // The start count picks an ad in turn, wrapping with modulo. For
                            // example, 3 ads and start_count 7 give index 7 % 3 = 1.
                            adBean = it.oldAd.pop_ad!!.list[number % it.oldAd.pop_ad!!.list.size]
                        }
                        if (null != adBean) {
                            show = true
                            mView.showPopAd(adBean)
                        }
                    }
                    // Runs when no pop ad is present or the list is empty, so the view always gets
                    // either showPopAd or passPopAd.
                    if (!show) {
                        mView.passPopAd()
                    }

                    //领取IconAd
                    val iconAdList = mutableListOf<ItemAdBean>()
                    // Icon ads are copied into a new list, and the menu is shown only when at
                    // least one exists.
                    if (null != it.oldAd.icon_ad && null != it.oldAd.icon_ad!!.list) {
                        for (itemAdBean in it.oldAd.icon_ad!!.list) {
                            iconAdList.add(itemAdBean)
                        }
                    }
                    if (iconAdList.isNotEmpty()) {
                        mView.showHomeMenu(iconAdList)
                    }
                    //获取考中心分析广告
                    TiKuOnLineHelper.saveTestCenterAd(app_type, it.oldAd.testcenter_ad)
                    TiKuOnLineHelper.saveDailyPracticeAd(app_type, it.oldAd.daily_ad)
                    //领取右侧浮窗广告
                    if (null != it.oldAd.right_ad) {
                        mView.showRightAd(it.oldAd.right_ad!!.list)
                    }
                    // The whole combined bean goes to the banner, including the new banner and
                    // tools results.
                    mView.showBannerLayout(it)
                }, {
                    // On any failure of the zipped requests, the banner and dialog are hidden and
                    // no pop-ad decision is made.
                    mView.hideBannerLayout()
                    mView.hideDialog()
                })
        )
    }

    override fun getHomeTabList() {
        addDispose(mLineTiKuModel.getHomeTabList(app_type, app_id, UserUtils.getUserIDByAppId(app_id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    homeTabResult = it
                    mView.showHomeTabList(it)
                }, {
                    // On failure the view is told loading failed, and homeTabResult is left as it
                    // was.
                    it.printStackTrace()
                    mView.loadDataFailed()
                })
        )
    }

    override fun getHomeMessageList() {
        addDispose(mLineTiKuModel.getHomeSearchData(app_id, app_type)
                .ioToMainThread()
                .subscribe({
                    mView.showHomeMessage(it)
                }, {
                    // A failure still calls showHomeMessage, with an empty list, so the view
                    // always receives a result.
                    mView.showHomeMessage(mutableListOf())
                })
        )
    }


    override fun getTKCourseUnlockStatus() {
        addDispose(
            mLineTiKuModel.getTKCourseUnlockStatus(app_id, app_type, tk_id)
                .doOnNext { result ->
                    val questionTab = TiKuOnLineHelper.getQuestionTab(app_type)
                    if (questionTab != null) {
                        // For each stored tab entry, every result with the same key copies its
                        // five course fields over. If keys repeat in the result, the last match
                        // wins. Nothing is stored when no question tab is saved for app_type.
                        questionTab.question_tab?.forEach { it1 ->
                            result.forEach {
                                if (it1.key == it.key) {
                                    it1.course_is_unlock = it.course_is_unlock
                                    it1.course_id = it.course_id
                                    it1.course_name = it.course_name
                                    it1.course_service_id = it.course_service_id
                                    it1.course_button_str = it.course_button_str
                                }
                            }
                        }
                        // The tab is saved back even when no key matched.
                        TiKuOnLineHelper.saveQuestionTab(app_type, questionTab)
                    }
                }
                .ioToMainThread()
                .subscribe({

                }, {

                })
        )
    }
}
