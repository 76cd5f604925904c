/*
 * Presenter for a year or chapter intro screen. initData fills the shared fields from the launch
 * extras and the current app and user, and the other calls read those fields, so it must run
 * first. refresh loads the intro and review data. getQuestionList merges the network answer card
 * with locally saved answers. changeNextChapter opens the same screen for the following chapter
 * and finishes this one; every subscription is registered through addDispose.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineAnswerCardBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.TiKuOnlineYearIntroContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class TiKuOnlineYearIntroPresenter : BasePresenter<TiKuOnlineYearIntroContract.View>(),
    TiKuOnlineYearIntroContract.Presenter {
    var year_title: String? = null
    var title: String? = null
    var child_title: String? = null
    var chapter_id: String? = null
    var chapter_parent_id: String? = null
    var tab_key: String? = null
    var tab_type: String? = null
    var chapter_level: String? = null
    var app_type: String? = null
    var app_id: String? = null
    var user_id: String? = null
    var mainModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    var tempAllChapters: MutableList<NextChapterBean> = mutableListOf()
    override fun initData(bundle: Bundle?) {
        year_title = bundle?.getString("year_title","")
        title = bundle?.getString("title","")
        child_title = bundle?.getString("child_title","")
        chapter_id = bundle?.getString("chapter_id","")
        // Unlike the other keys, no default is passed here, so a missing key leaves
        // chapter_parent_id null; getYearInfo then sends "" in its place.
        chapter_parent_id = bundle?.getString("chapter_parent_id")?.checkNullOrEmptyReturn0()
        tab_key = bundle?.getString("tab_key","")
        tab_type = bundle?.getString("tab_type","")
        chapter_level = bundle?.getString("chapter_level","")
        app_type = TiKuOnLineHelper.getCurrentAppType()
        app_id = TiKuOnLineHelper.getCurrentAppId()
        user_id = UserUtils.getUserIDByAppId(app_id.detailAppId())
        // Each element is added to the presenter's own list, so later changes to that list do not
        // touch the list returned by QuestionConstants, though the element objects are shared.
        QuestionConstants.getNextChapters().forEach {
            tempAllChapters.add(it)
        }

    }

    override fun refresh() {
        // The titles are shown before the network request starts.
        mView.showTitleAbout()
        getYearInfo()
    }


    /**
     * 获取年份介绍以及题目评价信息
     */
    private fun getYearInfo() {
        mView.showWaitDialog("")
        // Any field still null is sent as an empty string.
        val disposable = mainModel.getYearIntroData(app_id ?: "", app_type ?: "", tab_key ?: "", user_id ?: "",
                        chapter_id ?: "", chapter_parent_id ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The review part is shown only when a score came back, while showData runs in
                    // every successful case.
                    if(!StringUtils.isEmpty(it.score)){
                        mView.showReview(it.score,it.answer)
                    }
                    mView.showData(it)
                    mView.hideDialog()
                }, {
                    // On failure the error is only printed and the dialog closed, with no message
                    // shown to the user.
                    it.printStackTrace()
                    mView.hideDialog()
                })
        addDispose(disposable)
    }
    override fun getQuestionList() {
        mView.showWaitDialog("加载中")
        // Local answer records are filtered only by chapter_id, tab_key, app_id and app_type; the
        // other filters are left empty.
        val localData = AllModelSingleton.getIiKuLineModel().getEnterQuestionAnswers("","", chapter_id, "", tab_key, app_id, app_type)//本地答题记录
        val netData = mainModel.getHomeAnswerCardData(chapter_id ?: "", tab_key ?: "", tab_type ?: "", app_id ?: "", app_type ?: "", user_id ?: "", "","", "", chapter_level ?: "",
                TiKuOnLineHelper.getSelectSchoolID(tab_key ?: ""))
        // zip waits for both sources and pairs their first results, so a failure in either one
        // ends in the error branch.
        val disposable = Observable.zip(netData, localData, BiFunction<TiKuOnlineAnswerCardBean,
                List<QuestionEnterAnswerBean>, TiKuOnlineAnswerCardBean>
        { t1, t2 ->
            t1.list?.forEach {
                // lastOrNull takes the latest matching record; if question 5 has two local
                // records, the later one in the list wins. Questions with no local record keep the
                // network answer.
                val local = t2.lastOrNull { f->f.question_id ==it.question_id  }
                if(null!=local){
                    it.answer_text = local.answer_text
                    it.answer_img = local.answer_file
                }
            }
            t1
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    mView.hideDialog()
                    mView.onGetQuestionList(it)
                }, {
                    mView.hideDialog()
                    // The toast text comes from WebManager.setThrowable.
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }



    override fun changeNextChapter() {
        val nextBean = findNextChapter()
        if (null != nextBean) {
            chapter_id = nextBean.chapter_id
            // An empty parent id becomes "0". A nonzero parent means a nested chapter, so the
            // parent name becomes the title and the chapter name the subtitle.
            chapter_parent_id = nextBean.parent_id.emptyWithDefault("0")
            if (chapter_parent_id.checkNullOrEmptyReturn0() != "0") {
                title = nextBean.parent_name
                child_title = nextBean.chapter_name
            } else {
                title = nextBean.chapter_name
                child_title = ""
            }
            ARouter.getInstance()
                    .build("/online/TiKuOnlineYearIntroActivity")
                    .withString("title", title)
                    .withString("child_title", child_title)
                    .withString("chapter_id", nextBean.chapter_id)
                    .withString("year_title", year_title)
                    .withString("chapter_parent_id", nextBean.parent_id)
                    .withString("tab_type", tab_type)
                    .withString("tab_key", tab_key)
                    .withString("chapter_level", (nextBean.level + 1).toString())
                    .withBoolean("is_next_chapter", true)
                    .navigation(mView.getCurrentContext())
            // The current screen finishes so that the new one replaces it rather than stacking on
            // top.
            mView.finishActivity()
        }
    }

    //找到下一个章节
    private fun findNextChapter(): NextChapterBean? {
        // Both loops share one iterator: the first stops just after the current chapter, and the
        // second continues from there. If the current chapter is not in the list, the first loop
        // exhausts the iterator and null is returned.
        val iterator = QuestionConstants.getNextChapters().iterator()
        while (iterator.hasNext()) {
            val data = iterator.next()
            if (data.chapter_id == chapter_id) {
                break
            }
        }
        while (iterator.hasNext()) {
            val nextData = iterator.next()
            // Chapters whose count check yields "0" are skipped, so the first later chapter with a
            // nonzero count is returned.
            if (nextData.count.checkNullOrEmptyReturn0() != "0") {
                return nextData
            }
        }
        return null
    }
}
