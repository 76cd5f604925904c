/*
 * Drives a wrong-question screen: on refresh it builds the visible tabs with one
 * WrongChapterFragment each, loads an ad and counts today's answers and errors from local greenDAO
 * tables. initData must run before refresh, because every query and fragment uses the app type,
 * app id and user id it stores. Work runs on RxJava's io scheduler, results reach the view on the
 * main thread, and each subscription goes to addDispose. It also sends a wrong-removal count to
 * the server and caches it locally once that succeeds.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.TodayWrongStatisticsBean
import com.lorlezo.lib_model.bean.online.ExportInfo
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.greendao.gen.AnswerByDayCacheBeanDao
import com.lorlezo.lib_model.greendao.gen.WrongAnswerByDayCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.WrongQuestionContract
import com.lorlezo.module_tiku_online.fragment.WrongChapterFragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class WrongQuestionPresenter : BasePresenter<WrongQuestionContract.View>(), WrongQuestionContract.Presenter {


    private var mLineModel = AllModelSingleton.getIiKuLineModel()
    private var mFragmentList = ArrayList<Fragment>()
    private var tabList=ArrayList<QuestionTab>()
    var app_id = ""
    var app_type = ""
    var title = ""
    var user_id = ""
    var export_info: List<ExportInfo> = ArrayList<ExportInfo>()
    var currentKey = ""
    var currentTabName: String? = ""
    var isExport = false

    override fun initData(bundle: Bundle?) {
        // With no bundle or no key, detailAppType and detailAppId are called on null.
        app_type = bundle?.getString("app_type").detailAppType()
        app_id = bundle?.getString("app_id").detailAppId()
        // The user id is looked up by app_id, so it must follow the line above.
        user_id = UserUtils.getUserIDByAppId(app_id)
    }

    override fun refresh() {
        (mView as? Fragment)?.arguments?.let {
            title = it.getString("title", "")
        }
        getTab(app_id, app_type, title, user_id)
        getWrongAd()
        getWrongStatistics()
    }

    override fun getWrongStatistics() {
        val rxSubscription = Observable.create<TodayWrongStatisticsBean> { emitter ->
            val nowTime = TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd")
            val totalCount: Long = SqLiteHelper.getAnswerByDayCacheBeanDao().queryBuilder()
                    .where(AnswerByDayCacheBeanDao.Properties.App_type.eq(app_type),
                            AnswerByDayCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                            AnswerByDayCacheBeanDao.Properties.Day_time.eq(nowTime))
                    .count()
            val errorCount: Long = SqLiteHelper.getWrongAnswerByDayCacheBeanDao().queryBuilder()
                    .where(WrongAnswerByDayCacheBeanDao.Properties.App_type.eq(app_type),
                            WrongAnswerByDayCacheBeanDao.Properties.Big_user_id.eq(UserUtils.getBigUserID()),
                            WrongAnswerByDayCacheBeanDao.Properties.Day_time.eq(nowTime))
                    .count()
            val bean= TodayWrongStatisticsBean()
            bean.answerNum = totalCount.toString()
            bean.wrongNum = errorCount.toString()

            // If either count is zero, the rate is "0" and no division happens.
            if (totalCount == 0L || errorCount == 0L) {
                bean.percentage = "0"
            } else {
                // For example, 3 wrong of 400 gives 0.75 and shows "1"; 399 of 400 gives 99.75 and
                // shows "99"; 30 of 120 gives 25.
                val tmp = errorCount * 100.0 / totalCount
                // keep a partial rate from showing as 0% or 100%
                if (tmp > 0.0 && tmp < 1.0) {
                    bean.percentage = "1"
                } else if (tmp > 99.0 && tmp < 100.0) {
                    bean.percentage = "99"
                } else {
                    // toInt truncates, so 12.9 shows as 12.
                    bean.percentage = tmp.toInt().toString()
                }
            }
            emitter.onNext(bean)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            mView.showTodayWrongStatistics(it)
        }, {
            // Any query error shows all zeros instead of leaving the panel empty.
            val bean= TodayWrongStatisticsBean()
            bean.answerNum = "0"
            bean.wrongNum = "0"
            bean.percentage = "0"
            mView.showTodayWrongStatistics(bean)
        })
        addDispose(rxSubscription)
    }

    override fun getWrongAd() {
        val rxSubscription = mLineModel.getWrongAd().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The ad is shown only when service_id is not empty. Load errors are only printed.
                if (it.service_id.checkNotEmpty()){
                    mView.showWrongAd(it)
                }
            }, {
                it.printStackTrace()
            })
        addDispose(rxSubscription)
    }

    private fun getTab(app_id: String, app_type: String, title: String, user_id: String) {
        // Clearing first keeps repeated refreshes from adding the same tabs twice.
        mFragmentList.clear()
        tabList.clear()
        val homeTabBean = TiKuOnLineHelper.getQuestionTab(app_type)
        val list = ArrayList<String>()
        if (homeTabBean != null) {
            val questionTabs = homeTabBean.question_tab
            if (questionTabs != null) {
                var index = 0
                questionTabs.forEach {
                    // A tab is kept only when is_show is "1" and its type is not "1", "2" or "8".
                    // The index rises only for kept tabs, so fragment indexes match tab positions.
                    if ("1" == it.is_show && ("1" != it.type && "8" != it.type&& "2" != it.type)) {
                        list.add(it.value ?: "")
                        tabList.add(it)
                        // The second-to-last flag is true when any of is_year, is_real_question,
                        // is_case_vod or is_high is "1".
                        mFragmentList.add(WrongChapterFragment.newInstance(index++, app_id, app_type, user_id, "wrong", title, it.type, it.key, false,
                                "1" ==homeTabBean.is_year||"1" == homeTabBean.is_real_question||"1"==homeTabBean.is_case_vod||"1"==homeTabBean.is_high,false))
                    }
                }
                // The random button gets tabs only when question_tab exists. setTabData below runs
                // in every case, with empty lists if nothing matched.
                mView.showRandomBtn(tabList)
            }
        }
        mView.setTabData(list, mFragmentList)
    }

    override fun changeRemoveWrongState(count: String) {
        val rxSubscription = AllModelSingleton.getTKUserModel().changeRemoveWrongState(count).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // The local count changes only after the server accepts it. On failure the
                    // view is told, and the error message is shown as a toast.
                    TiKuOnLineHelper.setWrongRemoveCount(count)
                },{
                    mView.changeRemoveWrongStateFail()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(rxSubscription)
    }

}
