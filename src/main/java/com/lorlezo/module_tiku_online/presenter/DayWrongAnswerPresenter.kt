/*
 * Builds the tabs of a view that lists the current day's wrong answers, with one tab for each
 * question tab that has any. initData reads the app type and id. refresh reads the tab
 * configuration and, on an IO thread, counts today's cached wrong answers for the current user in
 * each shown basic tab, keeping the tabs with a non-zero count. On the main thread it creates
 * titles and DayWrongAQFragment pages in the same order and gives them to the view. On error it
 * gives the view empty lists instead.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.QuestionTab
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.greendao.gen.WrongAnswerByDayCacheBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.DayWrongAnswerContract
import com.lorlezo.module_tiku_online.fragment.DayWrongAQFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DayWrongAnswerPresenter : BasePresenter<DayWrongAnswerContract.View>(), DayWrongAnswerContract.Presenter {

    var app_type: String = ""
    var app_id: String = ""
    override fun initData(bundle: Bundle?) {
        app_type = bundle?.getString("app_type").detailAppType()
        app_id = bundle?.getString("app_id").detailAppId()
    }

    override fun refresh() {
        getTab()
    }

    private fun getTab() {
        val observable = Observable.create<List<QuestionTab>> { emitter ->
            val current = TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd")
            val questionTab = TiKuOnLineHelper.getQuestionTab(app_type)
            val list = ArrayList<QuestionTab>()
            // A missing configuration or tab list leaves the result empty, so the view receives no
            // tabs.
            questionTab?.question_tab?.forEach {
                if ("1" == it.is_show) {
                    if (TiKuOnLineHelper.isBasicTiKuTab(it.type)) {
                        // Each kept tab runs its own count query. subscribeOn(Schedulers.io())
                        // keeps these database calls off the main thread.
                        val count = SqLiteHelper.getWrongAnswerByDayCacheBeanDao().queryBuilder()
                            .where(
                                WrongAnswerByDayCacheBeanDao.Properties.App_type.eq(app_type),
                                WrongAnswerByDayCacheBeanDao.Properties.Tab_key.eq(it.key),
                                WrongAnswerByDayCacheBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID),
                                WrongAnswerByDayCacheBeanDao.Properties.Day_time.eq(current)
                            )
                            .count()
                        // For three basic tabs with counts 0, 4 and 1, two tabs are kept, in their
                        // configured order.
                        if (count > 0) {
                            list.add(it)
                        }
                    }
                }
            }
            emitter.onNext(list)
        }
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val titleList = ArrayList<String>()
                val fragmentList = ArrayList<Fragment>()
                it.forEachIndexed { index, questionTab ->
                    titleList.add(questionTab.value ?: "")
                    // index is the position among the kept tabs only. Each page also receives the
                    // app identifiers and its tab's value, type and key.
                    fragmentList.add(DayWrongAQFragment.newInstance(index, app_id, app_type, questionTab.value, questionTab.type, questionTab.key))
                }
                mView.setTabData(titleList, fragmentList)
            }, {
                // On error the view gets empty lists, which clears any tabs it shows.
                mView.setTabData(ArrayList<String>(), ArrayList<Fragment>())
            })
            .let {
                addDispose(it)
            }

    }
}
