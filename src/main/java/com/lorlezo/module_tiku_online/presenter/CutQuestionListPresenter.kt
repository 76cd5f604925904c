/*
 * Loads the cut questions of one chapter, turns them into adapter rows, and removes chosen
 * questions. initData fills the tab, chapter, app and user fields that every request sends, so it
 * must come first; refresh then calls getQuestionList. While the response passes through doOnNext,
 * it rebuilds sourceQuestionList, adapterList and questionParentMap. Questions that share a parent
 * title become one group row, and the rest stay single rows. The subscriber then stores the
 * materials and case titles and shows the rows. clearQuestions sends the chosen question ids,
 * posts an EventBus notice and reloads the list.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.tiku.CaseTitlesBean
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.QuestionAdapterBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.CutQuestionListContract
import org.greenrobot.eventbus.EventBus

class CutQuestionListPresenter : BasePresenter<CutQuestionListContract.View>(),
    CutQuestionListContract.Presenter {
    var materialList: MutableList<MaterialsBean>? = null
    /**
     * Tab and chapter fields are only overwritten when a bundle is given, but the app fields are
     * always recomputed; userID depends on appID and must follow it.
     */
    override fun initData(bundle: Bundle?) {
        if (bundle != null) {
            tabKey = bundle.getString("tab_key") ?: ""
            tabType = bundle.getString("tab_type") ?: ""
            chapterID = bundle.getString("chapter_id") ?: ""
        }
        appID = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        userID = UserUtils.getUserIDByAppId(appID)
    }

    override fun refresh() {
        getQuestionList()
    }

    var tabType = ""
    var tabKey = ""
    var userID = ""
    var appType = ""
    var appID = ""
    var chapterID = ""
    var sourceQuestionList: ArrayList<QuestionBean> = ArrayList()
    private val adapterList: ArrayList<QuestionAdapterBean> = ArrayList()
    /**
     * Maps a parent title id to its questions; each list is the same object held by that group's
     * adapter row, so later additions show up in the row.
     */
    private val questionParentMap: HashMap<String, MutableList<QuestionBean>> = HashMap()
    var caseTitleList: MutableList<CaseTitlesBean> = ArrayList()

    private fun getQuestionList() {
        mView.showWaitDialog("")
        val disposable =
            AllModelSingleton.getIiKuLineModel()
                .getCutQuestions(chapterID, tabKey, userID, appID, appType)
                .doOnNext { bean ->
                    sourceQuestionList.clear()
                    adapterList.clear()
                    questionParentMap.clear()
                    bean.list?.forEachIndexed { index, it ->
                        it.option.forEach {
                            // Every option's isSelect is reset to "2" before conversion.
                            it.isSelect = "2"
                        }
                        val question = TransUtils.onlineQuestionBeanToQuestionBean(
                            appType,
                            appID,
                            userID,
                            tabKey,
                            tabType,
                            it
                        )
                        // Questions that fail conversion are skipped, but index still counts them,
                        // so cacheIndex and questionIndex are positions in bean.list rather than
                        // in sourceQuestionList.
                        if (question != null) {
                            question.is_checked = false
                            sourceQuestionList.add(question)
                            question.cacheIndex = index
                            val questionParentId = question.title_id.checkNullOrEmptyReturn0()
                            // A title id of "0" marks a standalone question; any other value
                            // groups the question under that title.
                            if (questionParentId != "0") {
                                // Only the first question of a title creates a row (itemQType 2),
                                // and later ones are appended to its list. For example, title ids
                                // A, 0, A give two rows: group A holding two questions, then one
                                // single question.
                                if (!questionParentMap.keys.contains(questionParentId)) {
                                    val list = mutableListOf(question)
                                    questionParentMap[questionParentId] = list
                                    val parentAdapter = QuestionAdapterBean()
                                    parentAdapter.questionParentId = questionParentId
                                    parentAdapter.questionList = list
                                    parentAdapter.itemQType = 2
                                    adapterList.add(parentAdapter)
                                } else {
                                    questionParentMap[questionParentId]?.add(question)
                                }
                            } else {
                                // Standalone questions each get their own row with itemQType 1 and
                                // an empty parent id.
                                val questionAdapterBean = QuestionAdapterBean()
                                questionAdapterBean.questionId = question.question_id
                                questionAdapterBean.type = question.type
                                questionAdapterBean.questionParentId = ""
                                questionAdapterBean.questionIndex = index
                                questionAdapterBean.question = question
                                questionAdapterBean.itemQType = 1
                                adapterList.add(questionAdapterBean)
                            }
                        }
                    }
                }
        addDispose(
            disposable.ioToMainThread().subscribe({ bean ->
                mView.hideDialog()
                // Missing materials or case title lists become empty lists, so later readers never
                // see null.
                materialList = bean.materials_list?.toMutableList() ?: arrayListOf()
                caseTitleList = bean.title_list?.toMutableList() ?: arrayListOf()

                mView.showQuestions(adapterList)
            }, {
                // On error the view gets no rows, and the cached question, material and case title
                // lists are emptied.
                mView.showQuestions(arrayListOf())
                sourceQuestionList.clear()
                materialList?.clear()
                caseTitleList.clear()
                mView.hideDialog()
                it.printStackTrace()
            })
        )
    }

    override fun clearQuestions(list: List<QuestionBean>) {
        mView.showWaitDialog("")

        // Question ids are sent as one comma-separated string.
        val join = list.joinToString(",") {
            it.question_id
        }
        val disposable =
            AllModelSingleton.getIiKuLineModel()
                .clearCutQuestions(chapterID, join, tabKey, userID, appID, appType)
                .ioToMainThread()
                .subscribe({
                    mView.hideDialog()
                    // The "CUT_OR_CLEAR_QUESTION" string is posted so other EventBus subscribers
                    // learn of the change before this list reloads.
                    EventBus.getDefault().post("CUT_OR_CLEAR_QUESTION")
                    getQuestionList()
                }, {
                    // clearFail lets the view react to the failed removal before the error message
                    // is shown.
                    mView.clearFail()
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        addDispose(disposable)
    }

}
