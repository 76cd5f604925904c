/*
 * Runs the loading step of a daily practice session. refresh loads the daily configuration, then
 * either asks the view to show a pending-work dialog or loads the day's questions and ad data
 * together. If at least 10 questions convert, it stores them in QuestionConstants and opens the
 * question screen. Otherwise it loads the question tabs with computed lock flags so the user can
 * unlock more chapters. findUnlockData picks a locked chapter and keeps it in
 * currentUnlockChapter, which requestUnlock then unlocks before reloading the tabs.
 */
package com.lorlezo.module_tiku_online.presenter.daily_practice

import android.os.Bundle

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.daily.DailyConfigBean
import com.lorlezo.lib_model.bean.linetiku.DailyQuestionTab
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.set
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.daily_practice.DailyLoadingContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class DailyLoadingPresenter : BasePresenter<DailyLoadingContract.View>(), DailyLoadingContract.Presenter {

    /**
     * Set by refresh and read later by getQuestion for the tab key, tab type, title and count. If
     * getQuestion runs before refresh succeeds, these values go through as null.
     */
    var dailyConfigBean: DailyConfigBean? = null
    var appId = ""
    var appType = ""
    /**
     * A null value asks for questions without a chosen tab. Both result branches of getQuestion
     * reset it to null, so a tab chosen once is not reused by the next load.
     */
    private var selectTabKey: String? = null

    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    override fun refresh() {
        addDispose(
            AllModelSingleton.getTKDailyModel().getDailyConfig(appId, appType)
                .ioToMainThread()
                .subscribe({
                    dailyConfigBean = it
                    mView.showDes(it.is_synchronous == "1")
                    // Questions load directly when is_synchronous is "1", whatever the count.
                    // Otherwise daycount decides: with "3" it reaches 3 >= 2 and shows the dialog,
                    // and with "1" it loads questions.
                    if (it.is_synchronous != "1" && it.daycount.checkNullOrEmptyReturn0()
                            .toInt() >= 2
                    ) {
                        mView.showUnDoDialog()
                    } else {
                        getQuestion()
                    }
                }, {
                    // A config failure ends the screen, since nothing can load without the
                    // configuration.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    mView.finishActivity()
                })
        )
    }

    override fun getQuestionByTabKey(tabKey: String) {
        this.selectTabKey = tabKey
        getQuestion()
    }

    private fun getQuestion() {
        // zip emits only after both the question request and the ad request emit. An error from
        // either one reaches the error branch of the subscription below.
        val hasQuestion = Observable.zip(
            AllModelSingleton.getTKDailyModel()
                .getDailyQuestions(selectTabKey, appId, appType),
            AllModelSingleton.getTKDailyModel().getDailyAd(appId, appType),
            BiFunction { onlineAnswerCardBean: TiKuOnlineAnswerCardBean, adsBean: List<*> ->
                val temp = onlineAnswerCardBean.list
                    ?.mapNotNullTo(ArrayList<QuestionBean>()) {
                        // map is used here only for its side effect: every option of each question
                        // gets isSelect set to "2" before conversion. The mapped list is thrown
                        // away.
                        it.option.map { item ->
                            item.isSelect = "2"
                        }
                        // mapNotNullTo drops questions whose conversion returns null, so the
                        // threshold below counts only converted questions.
                        TransUtils.onlineQuestionBeanToQuestionBean(
                            appType,
                            appId,
                            UserUtils.getUserIDByAppId(appId),
                            dailyConfigBean?.tab_key,
                            dailyConfigBean?.tab_type,
                            it
                        )
                    } ?: ArrayList<QuestionBean>()
                // Only start the daily practice when at least 10 questions were converted
                if (temp.size >= 10) {
                    QuestionConstants.setQuestionList(temp)
                    QuestionConstants.setMaterial(onlineAnswerCardBean.materials_list)
                    SpMMKVUtil.getInstance().set("daily_ad_data", adsBean)
                    true
                } else {
                    // With too few questions, the shared question and material lists are emptied
                    // and the stored ad show count is removed. The false result then sends the
                    // flow to getTabInfo.
                    QuestionConstants.setQuestionList(ArrayList())
                    QuestionConstants.setMaterial(ArrayList())
                    SpMMKVUtil.getInstance().removeValueForKey("daily_ad_show_count")
                    false
                }
            })
        addDispose(
            hasQuestion.ioToMainThread()
                .subscribe({
                    selectTabKey = null
                    if (it) {
                        ARouter.getInstance().build("/online/DailyQuestionActivity")
                            .withString(
                                "title",
                                dailyConfigBean?.value
                            )
                            .withString(
                                "app_id",
                                "".detailAppId()
                            )
                            .withString(
                                "app_type",
                                "".detailAppType()
                            )
                            .withString("tab_type", dailyConfigBean?.tab_type)
                            .withString("tab_key", dailyConfigBean?.tab_key)
                            .withString("total_num", dailyConfigBean?.daycount)
                            .withBoolean("is_have_cut_q", dailyConfigBean?.is_synchronous == "1")
                            .navigation(mView.getCurrentContext(), object : NavCallback() {
                                // The loading screen closes only once navigation reports arrival,
                                // so a failed route leaves it open.
                                override fun onArrival(postcard: Postcard) {
                                    mView.finishActivity()
                                }
                            })
                    } else {
                        getTabInfo()
                    }
                }, {
                    // Clears the same shared state as the too-few-questions branch. It only shows
                    // a toast and neither opens the tab list nor closes the screen.
                    selectTabKey = null
                    QuestionConstants.setQuestionList(ArrayList())
                    QuestionConstants.setMaterial(ArrayList())
                    SpMMKVUtil.getInstance().removeValueForKey("daily_ad_show_count")
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }

    override fun getTabInfo() {
        // Without question-tab info for appType, no tab list can be requested, so the screen
        // closes.
        val appParentInfo = TiKuOnLineHelper.getQuestionTab(appType)
        if (appParentInfo == null) {
            ToastUtils.showShort("获取题库id失败")
            mView.finishActivity()
        } else {
            addDispose(
                AllModelSingleton.getTKDailyModel().getDailyTabList(appParentInfo.id)
                    .doOnNext {
                        // Lock flags are computed before the result is delivered, so the dialog
                        // receives tabs already marked. A tab is locked when checkTabIsUnLock
                        // finds nothing unlocked in its chapters.
                        it.question_tab.forEach { item ->
                            item.isLock = !checkTabIsUnLock(item.chapter_list, true)
                        }
                    }
                    .ioToMainThread()
                    .subscribe({
                        mView.showUnlockMoreDialog(it.question_tab)
                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                        mView.finishActivity()
                    })
            )
        }
    }

    // A parent chapter counts as unlocked if it is unlocked and has no children, or any child is unlocked
    private fun checkTabIsUnLock(
        temp: List<OnLineChapterBean>,
        isParent: Boolean
    ): Boolean {
        // Only two levels are checked, because the recursive call passes isParent false. For
        // example, a parent with is_unlock "1" and children ["0","1"] counts as unlocked. A parent
        // with is_unlock "0" is skipped even if one of its children is "1".
        temp.forEach {
            if (isParent) {
                if (it.is_unlock == "1") {
                    if (it.list.isNullOrEmpty()) {
                        return true
                    } else {
                        if (checkTabIsUnLock(it.list ?: ArrayList(), false)) {
                            return true
                        }
                    }
                }
            } else {
                if (it.is_unlock == "1") {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Filled by findUnlockData and read by requestUnlock. While it is null, requestUnlock does
     * nothing.
     */
    private var currentUnlockChapter: OnLineChapterBean? = null

    override fun findUnlockData(tab: DailyQuestionTab) {
        val temp = mutableListOf<OnLineChapterBean>()
        // Collects every locked top-level chapter and, under each unlocked one, its locked
        // children. The children of a locked parent are not examined. For example, parents A("0")
        // and B("1", children C("0"), D("1")) give the candidates A and C.
        tab.chapter_list.forEach {
            if (it.is_unlock != "1") {
                temp.add(it)
            } else {
                val children = it.list
                if (children != null) {
                    children.forEach { child ->
                        if (child.is_unlock != "1") {
                            temp.add(child)
                        }
                    }
                }
            }
        }
        // If every candidate chapter is already unlocked, the view is not called at all.
        if (temp.isNotEmpty()) {
            // One candidate is chosen at random and tagged with the tab and app details that
            // requestUnlock sends to the server.
            val tempReal = temp.random()
            tempReal.tabKey = tab.key
            tempReal.tabType = tab.type
            tempReal.appId = appId
            tempReal.appType = appType
            tempReal.double_unlock_type = "tiku"
            tempReal.double_chapter_id = tempReal.chapter_id
            currentUnlockChapter = tempReal
            mView.showUnlock(tempReal)
        }
    }

    override fun requestUnlock(type: String) {
        currentUnlockChapter?.let { bean ->
            addDispose(AllModelSingleton.getIiKuLineModel()
                .unlockChapter(
                    bean.appId,
                    bean.appType,
                    UserUtils.getUserIDByAppId(bean.appId),
                    bean.tabKey,
                    bean.chapter_id ?: "",
                    type
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // After a successful unlock, the tab list is reloaded so its lock flags are
                    // recomputed. On failure the stack trace is printed and currentUnlockChapter
                    // stays set, so a later call can retry the same chapter.
                    getTabInfo()
                }, {
                    it.printStackTrace()
                })
            )
        }

    }
}
