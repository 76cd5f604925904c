/*
 * Presents a test sheet either as one flat question list or as a chapter tree, then hands the
 * chosen data on to the detail and answer-card screens. initData copies the bundle values into the
 * fields that every later request reads, so it has to run before getSheetQuestionOrChapterData. In
 * flat mode, the question list and the user's entered answers are fetched together and merged by
 * question id before showSingleList. In chapter mode, the tree is flattened into
 * allNextChapterList, which goToAnswerCardThree later publishes through QuestionConstants. Each
 * subscription is registered with addDispose.
 */
package com.lorlezo.module_tiku.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.QuestionEnterAnswerBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.bean.tiku.SheetChapter
import com.lorlezo.lib_model.bean.tiku.SheetInfoNewBean
import com.lorlezo.lib_model.bean.tiku.SheetQuestionBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku.contract.SheetDetailItemContract

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class SheetDetailItemPresenter : BasePresenter<SheetDetailItemContract.View>(),
SheetDetailItemContract.Presenter{
    var is_unlock = "0"//该试卷是否解锁(0：没解锁、1：已解锁)
    /**
     * analyzeQIndex and isAnalyze are passed unchanged to showSingleList, and no code in this
     * class assigns them.
     */
    var analyzeQIndex = 0
    var isAnalyze = false//查看解析
    var isHavePayEvent = false
    override fun initData(bundle: Bundle?) {
        // A missing bundle or key falls back to "0" or "", so string comparisons such as "0" ==
        // is_level never see null.
        is_unlock = bundle?.getString("is_unlock") ?: "0"
        app_id= bundle?.getString("app_id").detailAppId()
        app_type = bundle?.getString("app_type").detailAppType()
        sheet_id = bundle?.getString("sheet_id") ?: ""
        sheet_type = bundle?.getString("sheet_type") ?: ""
        is_level = bundle?.getString("is_level") ?: "0"
    }

    /**
     * Holds the leaf chapters collected by getLevel. It is cleared at the start of each chapter
     * load and again on failure, so it only reflects the latest load.
     */
    var allNextChapterList: MutableList<NextChapterBean> = ArrayList()
    var sheet_id = ""
    var sheet_type = ""
    var is_level = "0"//是否有层级（0全部题目、1章节层级）
    var app_id = ""
    var app_type = ""

    override fun refresh() {}

    override fun getSheetQuestionOrChapterData() {
        // Any value other than "0", including an unexpected string, takes the chapter path.
        if ("0" == is_level) {
            getQuestionData()//全部题目
        } else {
            getChapter()//章节层级
        }
    }

    private fun getQuestionData() {
        getMView().showWaitDialog("加载中")
        val enterQuestionAnswers = AllModelSingleton.getIiKuLineModel()
                .getEnterQuestionAnswers("", sheet_id, "", "", "sheet", app_id, app_type)
        // zip emits once both requests have produced a value. If either request fails, the error
        // handler shows a toast and no list reaches the view.
        val disposable = Observable.zip(AllModelSingleton.getIiKuLineModel()
                .getSheetQuestionList(sheet_id, app_id, app_type,"0", "0", "0", "0", sheet_type, ""),enterQuestionAnswers,
                BiFunction<SheetQuestionBean, List<QuestionEnterAnswerBean>, SheetQuestionBean> { t1, t2 ->
                    for (sheetQuestionBean in t1.list) {
                        var questionEnterAnswerBean: QuestionEnterAnswerBean?
                        questionEnterAnswerBean = t2.findLast {
                            return@findLast it.question_id == sheetQuestionBean.question_id
                        }
                        // Questions with no entered answer keep whatever answer fields the
                        // question list already had.
                        if (questionEnterAnswerBean != null) {
                            sheetQuestionBean.answer_text = questionEnterAnswerBean.answer_text
                            sheetQuestionBean.answer_img = questionEnterAnswerBean.answer_file
                        }
                    }
                    // The question bean is returned after being changed in place, so the view
                    // receives the merged answers.
                    t1
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ sheetQuestionBean ->
                    getMView().hideDialog()
                    getMView().showSingleList(sheetQuestionBean,isAnalyze,analyzeQIndex)
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                    getMView().hideDialog()
                })
        addDispose(disposable)
    }

    fun getChapter() {
        getMView().showWaitDialog("加载中")
        val disposable = AllModelSingleton.getIiKuLineModel()
                .getSheetChapter(sheet_id, "0", "0", sheet_type, "",app_id, app_type)
                .doOnNext {
                    allNextChapterList.clear()
                    getLevel(0, it.chapter_list, null)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    getMView().hideDialog()
                    // The view receives the original nested chapter_list, not the flattened
                    // leaves.
                    getMView().showMultiList(it.chapter_list.toMutableList())
                }, {
                    // On failure the flattened list is emptied, so goToAnswerCardThree cannot
                    // publish chapters from an earlier load.
                    allNextChapterList.clear()
                    getMView().hideDialog()
                    getMView().showMultiList(ArrayList())
                })
        addDispose(disposable)
    }
    /**
     * Depth-first walk that adds only leaf chapters, in tree order, with level set to the depth
     * from 0. Example: top chapter A with leaf children B and C adds B and C at level 1 with
     * parent_id A, while a top-level leaf D is added at level 0 with no parent_id.
     */
    private fun getLevel(lastLevel: Int, mList: List<SheetChapter>?, parent: SheetChapter?) {
        if (mList != null) {
            for (bean in mList) {
                if (bean.chapter_list != null && bean.chapter_list.isNotEmpty()) {//还有子
                    getLevel(lastLevel + 1, bean.chapter_list, bean)
                } else {//没有子
                    val chapter = NextChapterBean()
                    chapter.chapter_id = bean.chapter_id
                    chapter.chapter_name = bean.title
                    // The unlock flag comes only from is_unlock in both branches; the parent
                    // decides only whether parent_id is set.
                    if (parent != null) {//有父
                        chapter.parent_id = parent.chapter_id
                        chapter.set_unlock("1" == is_unlock)
                    } else {
                        chapter.set_unlock("1" == is_unlock)
                    }
                    chapter.level = lastLevel//层级
                    chapter.count = bean.question_num
                    allNextChapterList.add(chapter)
                }
            }
        }
    }

    override fun goToQuestionDetail(position: Int, sheetQuestionBean: SheetQuestionBean?, sheetInfo: SheetInfoNewBean?, haveTestSee: Boolean,isHaveAnswerModel:Boolean) {
        val question = TransUtils.getTransQuestionList(app_type, app_id ,
                UserUtils.getUserIDByAppId(app_id), "sheet", "100", sheetQuestionBean?.list)

        // Sets isSelect to "2" on every option of every converted question before the list is
        // stored.
        val questionList=question.mapIndexed { index, bean ->
            bean.option.map {
                it.isSelect="2"
            }
        }

        // The shared next-chapter list is reset to empty for this flat mode. The questions and
        // material reach the detail screen through QuestionConstants, not through the route.
        QuestionConstants.setNextChapters(java.util.ArrayList())
        QuestionConstants.setQuestionList(question)
        QuestionConstants.setMaterial(sheetQuestionBean?.material ?: arrayListOf())
        // Null sheetInfo fields fall back to empty strings.
        ARouterUtils.getDetailRoute(sheetInfo?.sheet_title ?: "", null, app_id, app_type,
                position, "", "", "100", "sheet",
                null, "default", "default", "default", sheetInfo?.sheet_type
                ?: "", 0.0, "", 0, 0, "", true,
                false,0L,false, sheet_type,isHaveAnswerModel,haveTestSee,"",false,null,false,sheetInfo?.sheet_id?:"")
                .navigation(getMView().getCurrentContext())
    }

    override fun goToAnswerCardThree(sheet_name: String, title: String,chapter_id:String, chapter_parent_id: String, from: Int, tabKey: String, tabType: String) {
        // Publishes whatever getChapter last built; before a chapter load finishes, this list is
        // empty.
        QuestionConstants.setNextChapters(allNextChapterList)
        ARouter.getInstance().build("/module_tiku/TiKuSheetAnswerCardActivity")
                .withString("sheet_id", sheet_id)
                .withString("sheet_name", sheet_name)
                .withString("title", title)
                .withString("chapter_id", chapter_id)
                .withString("sheet_category", "default")
                .withString("sheet_type", sheet_type)
                .withString("chapter_parent_id", chapter_parent_id)
                .withString("tab_key", tabKey)
                .withString("tab_type", tabType)
                .withString("app_id", app_id)
                .withString("app_type", app_type)
                .withBoolean("is_next_chapter",true)
                .navigation(getMView().getCurrentContext())
    }

}
