/*
 * Shows the current day's cached wrong answers for one question tab and opens them in a detail
 * screen. initData reads the title, tab and app identifiers from the Bundle. refresh then queries
 * the local greenDAO cache on an IO thread for rows that match the app type, tab key, current user
 * and today's date, and passes them to the view on the main thread. getQuestion takes those rows,
 * fetches the full questions over the network, converts and numbers them, and puts them in the
 * shared QuestionConstants state. It then routes to the detail screen at the chosen position. Both
 * subscriptions are registered through addDispose so the base presenter can dispose them.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.WrongAnswerByDayCacheBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.greendao.gen.WrongAnswerByDayCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.DayWrongAQContract
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DayWrongAQPresenter : BasePresenter<DayWrongAQContract.View>(), DayWrongAQContract.Presenter {

    var title: String? = ""
    var tab_type: String = ""
    var tab_key: String = ""
    var app_type: String = ""
    var app_id: String = ""
    override fun initData(bundle: Bundle?) {
        // With a null bundle, title becomes null; the "" default applies only when the key is
        // absent.
        title = bundle?.getString("title", "")
        tab_type = bundle?.getString("tab_type") ?: ""
        tab_key = bundle?.getString("tab_key") ?: ""
        app_type = bundle?.getString("app_type").detailAppType()
        app_id = bundle?.getString("app_id").detailAppId()
    }

    override fun refresh() {
        getAnswerWQList()
    }

    private fun getAnswerWQList() {
        // Today's cached wrong answers of the current tab, oldest first
        val observable = Observable.create<List<WrongAnswerByDayCacheBean>> {
            // The date comes from the device clock in the yyyy-MM-dd form, and the Day_time eq
            // filter matches only rows stored as exactly the same string.
            val current = TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd")
            val wrongAnswerByDayList = SqLiteHelper.getWrongAnswerByDayCacheBeanDao().queryBuilder()
                .where(
                    WrongAnswerByDayCacheBeanDao.Properties.App_type.eq(app_type),
                    WrongAnswerByDayCacheBeanDao.Properties.Tab_key.eq(tab_key),
                    WrongAnswerByDayCacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID),
                    WrongAnswerByDayCacheBeanDao.Properties.Day_time.eq(current)
                )
                .orderAsc(WrongAnswerByDayCacheBeanDao.Properties.Ctime)
                .list()
            it.onNext(wrongAnswerByDayList)
        }
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mView.showQuestionList(it)
            }, {
                // A failed query shows an empty list instead of reporting an error.
                mView.showQuestionList(ArrayList())
            }).let {
                addDispose(it)
            }
    }

    /**
     * position is the index into list, and it is passed to the detail route so that the screen
     * opens on that question.
     */
    override fun getQuestion(position: Int, list: List<WrongAnswerByDayCacheBean>) {
        mView.showWaitDialog("")
        // The ids are joined with commas in list order, so ids 12, 40 and 7 become "12,40,7". That
        // order is the Ctime order that refresh produced.
        val map = list.map { it.question_id }.joinToString(separator = ",")
        val disposable = AllModelSingleton.getIiKuLineModel()
                .getDayWQuestions(app_id, app_type, tab_key, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val questionList = ArrayList<QuestionBean>()
                    it.list?.forEachIndexed { index, list ->
                        list.option.forEach {
                            // Every option's isSelect is set to "2" before conversion.
                            it.isSelect = "2"
                        }
                        val onlineQuestionBeanToQuestionBean = TransUtils.onlineQuestionBeanToQuestionBean(app_type, app_id, UserUtils.getUserIDByAppId(app_id), tab_key, tab_type, list)
                        if (null != onlineQuestionBeanToQuestionBean) {
                            // s_num is the 1-based index in the server list. An item that the
                            // converter turns into null is skipped but still uses up its index, so
                            // if the second of three is null the numbers are "1" and "3".
                            onlineQuestionBeanToQuestionBean.s_num = (index + 1).toString()
                            questionList.add(onlineQuestionBeanToQuestionBean)
                        }
                    }
                    // The questions and materials are stored in the shared QuestionConstants state
                    // before navigating, so they are in place when the detail route opens.
                    QuestionConstants.setQuestionList(questionList)
                    QuestionConstants.setMaterial(it.materials_list)
                    ARouterUtils.getDetailRoute("今日错题", "", app_id, app_type, position, "", "", tab_type, tab_key, "", "review", "default").navigation(mView.getCurrentContext())
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    // WebManager.setThrowable turns the error into the toast text after the wait
                    // dialog is closed.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }
}
