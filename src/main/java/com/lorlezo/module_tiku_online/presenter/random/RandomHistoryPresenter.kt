/*
 * Presenter for a list of random-practice history records: it pages the list from the online
 * model, opens a record either for review or for answering, and renames and deletes records.
 * initData must run first, since every request sends the appId, appType and bookId it reads from
 * the bundle. refreshHistory and getMoreHistory share currentPage as their paging cursor.
 * goToDetails turns fetched questions into local beans, caches each one in SQLite, stores the list
 * in QuestionConstants and then navigates. Each subscription runs on the io scheduler, delivers to
 * the main thread and is handed to addDispose.
 */
package com.lorlezo.module_tiku_online.presenter.random

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.QuestionAndMutableBean
import com.lorlezo.lib_model.bean.linetiku.RandomHistoryBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.random.RandomHistoryContract

import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class RandomHistoryPresenter : BasePresenter<RandomHistoryContract.View>(),
    RandomHistoryContract.Presenter {

    private var appId = ""
    private var appType = ""
    private var bookId = ""
    /**
     * Next page to request. It starts at 1, is reset by refreshHistory and goes up only after a
     * successful load, so a failed page is asked for again on the next call.
     */
    private var currentPage = 1
    /**
     * A page shorter than this tells the View that no more pages exist. For example, 20 items
     * gives hasMore true and 13 gives false.
     */
    private var pageSize = 20

    override fun initData(bundle: Bundle?) {
        // A null bundle or a missing key passes null to detailAppId and detailAppType, while
        // bookId falls back to an empty string.
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        bookId = bundle?.getString("book_id") ?: ""
    }

    override fun refresh() {
    }

    override fun refreshHistory() {
        // The cursor is reset before the request, so a refresh always reloads page 1 even after
        // several pages were loaded.
        currentPage = 1
        val disposable = AllModelSingleton.getIiKuLineModel()
            .getRandomList(bookId,appId,appType,currentPage, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                currentPage++
                mView.showRefreshList(it,it.size>=pageSize)
            }, {
                // On failure the View gets an empty list with hasMore false, so paging stops until
                // the next refresh.
                mView.showRefreshList(ArrayList(),false)
            })
        addDispose(disposable)
    }

    override fun getMoreHistory() {
        // The page is not reset here, so a call made before any refresh requests page 1.
        val disposable = AllModelSingleton.getIiKuLineModel()
            .getRandomList(bookId,appId,appType,currentPage, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                currentPage++
                mView.showMoreList(it,it.size>=pageSize)
            }, {
                mView.showMoreList(ArrayList(),false)
            })
        addDispose(disposable)
    }

    override fun goToDetails(bean: RandomHistoryBean) {
        // A record with random_type "2" and answer_type "1" goes straight to the review screen
        // with no question fetch. Every other combination loads the questions first.
        if (bean.random_type == "2" && bean.answer_type == "1"){
            SpMMKVUtil.changeCurrentSheetTakKey(bean.study_tab_key ?: "")
            ARouter.getInstance().build("/online/ExamReviewActivity")
                .withString("tab_key", bean.tab_key)
                .withString("tab_type", TiKuOnLineHelper.changeTabKeyToType(bean.tab_key))
                .withString("random_id", bean.id)
                .withString("book_id", bookId)
                .withString("app_id", appId)
                .withString("app_type", appType)
                .withString("random_type",bean.sheet_random_type)
                .withString("random_title",bean.random_title).navigation(mView.getCurrentContext())
        }else{
            mView.showWaitDialog("")
            // This timestamp is taken once and used for every cache row and as random_time, so all
            // rows and the next screen share one value.
            val nowTimeMillis = TimeUtils.getNowMills()
            val disposable = AllModelSingleton.getIiKuLineModel()
                .getQuestionsByRandomId(bean.id,bookId,bean.tab_key,appId,appType)
                .flatMap { question ->
                    ObservableSource<QuestionAndMutableBean> { observer ->
                        // -1 means no unanswered question found yet
                        var undoIndex = -1
                        val arrayList = ArrayList<QuestionBean>()
                        // undoIndex counts positions in the raw server list. For example, if
                        // answers exist at 0 and 1 and position 2 is empty, the result is 2.
                        question.list?.forEachIndexed { index, oqb ->
                            if (undoIndex == -1 && oqb.user_answer.isEmpty()) {
                                undoIndex = index
                            }
                            val qB = TransUtils.onlineQuestionBeanToQuestionBean(
                                appType,
                                appId,
                                UserUtils.getUserIDByAppId(appId),
                                bean.tab_key,
                                TiKuOnLineHelper.changeTabKeyToType(bean.tab_key),
                                oqb
                            )
                            // A question that converts to null is left out of the list and is not
                            // cached.
                            qB?.let { qc ->
                                qc.is_right = oqb.is_right.emptyWithDefault("0")
                                // If answer_text has several entries for the same question_id, the
                                // last one wins.
                                val findLast = question.answer_text?.findLast { tmp ->
                                    tmp.question_id == qc.question_id
                                }
                                findLast?.let {
                                    qc.answer_text = it.answer_text
                                    qc.answer_img = it.answer_file
                                }
                                arrayList.add(qc)
                                val rDUserAnswerCacheBean = TransUtils.questionBeanToRDACacheBean(
                                    qc,
                                    bean.id,
                                    bookId,
                                    bean.random_type,
                                    bean.sheet_random_type,
                                    bean.random_title,bean.tab_key,appId,appType,nowTimeMillis)
                                rDUserAnswerCacheBean?.let {
                                    // insertOrReplace writes over a row with the same key instead
                                    // of failing, so opening a record again refreshes its cache.
                                    SqLiteHelper.getRDAnswerCacheBeanDao()
                                        .insertOrReplace(rDUserAnswerCacheBean)
                                }
                            }
                        }
                        val questionAndMutableBean = QuestionAndMutableBean(arrayList, question.materials_list)
                        // When every question already has an answer, the detail screen opens at
                        // the first question.
                        questionAndMutableBean.first_undo_index = if (undoIndex == -1) 0 else undoIndex
                        observer.onNext(questionAndMutableBean)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({bean2->
                    mView.hideDialog()
                    // A null or empty list shows a toast and nothing is stored or opened.
                    if (bean2.list?.isNotEmpty() == true){
                        SpMMKVUtil.changeCurrentSheetTakKey(bean.study_tab_key ?: "")
                        // The questions and materials are stored globally before navigating,
                        // because neither route below passes question data.
                        QuestionConstants.setQuestionList(bean2.list)
                        QuestionConstants.setMaterial(bean2.materials_list)
                        if (bean.random_type == "2"){
                            // one minute per question, in milliseconds
                            val length = (bean2.list?: arrayListOf()).size * 1 * 60 * 1000L
                            // This is exam mode: the detail screen opens at the first unanswered
                            // question with the computed duration and zero elapsed answer time.
                            ARouterUtils.getDetailRoute(
                                "",
                                app_id = appId,
                                app_type = appType,
                                position = bean2.first_undo_index,
                                chapter_id = "",
                                chapter_parent_id = "",
                                tab_type = TiKuOnLineHelper.changeTabKeyToType(bean.tab_key),
                                tab_key = bean.tab_key,
                                wrong_type = "default",
                                exam_type = "exam",
                                duration = length,
                                answer_time = 0L,
                                sheet_id = "",
                                book_id = bookId,
                                is_from_random = true,
                                random_title = bean.random_title,
                                random_time = nowTimeMillis,
                                sheet_random_type = bean.sheet_random_type).navigation(mView.getCurrentContext())
                        }else{
                            // In every other mode the answer-card screen opens. answer_model
                            // carries this record's random_type, and random_type carries
                            // sheet_random_type.
                            ARouter.getInstance().build("/online/TiKuOnlineRandomAnswerCardActivity")
                                .withString("title", bean.random_title)
                                .withString("random_id", bean.id)
                                .withString("tab_key", bean.tab_key)
                                .withString("tab_type", TiKuOnLineHelper.changeTabKeyToType(bean.tab_key))
                                .withString("book_id", bookId)
                                .withString("app_id", appId)
                                .withString("app_type", appType)
                                .withString("random_title", bean.random_title)
                                .withLong("random_time",nowTimeMillis)
                                .withString("wrong_type","default")
                                .withString("random_type",bean.sheet_random_type)
                                .withString("answer_model",bean.random_type)
                                .navigation(mView.getCurrentContext())
                        }
                    }else{
                        ToastUtils.showShort("获取题的数量是0")
                    }
                }){
                    // The dialog is hidden on errors too, so it cannot stay on screen after a
                    // failed fetch.
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }
            addDispose(disposable)
        }
    }

    override fun updateRandomName(bean: RandomHistoryBean, name: String, position:Int) {
        val disposable = AllModelSingleton.getIiKuLineModel()
            .updateRandomName(name,bean.id,appId,appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The new title is written into the same bean the View holds, and then only that
                // position is redrawn.
                EventBus.getDefault().post("REFRESH_RANDOM_HISTORY")
                bean.random_title = name
                mView.updateRandomNameSuccess(position)
            }, {
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }

    override fun deleteRandoms(list: List<RandomHistoryBean>) {
        mView.showWaitDialog("")
        val disposable = AllModelSingleton.getIiKuLineModel()
            .deleteRandomHistory(list.joinToString(",") { it.id },appId,appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                EventBus.getDefault().post("REFRESH_RANDOM_HISTORY")
                // The View gets the same list that was sent, so it can remove exactly those items.
                mView.deleteRandomsSuccess(list)
                mView.hideDialog()
            }, {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            })
        addDispose(disposable)
    }
}
