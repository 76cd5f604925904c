/*
 * Backs the screen listing praise messages the user has received: it pages that list from the user
 * model and opens the right detail screen when a message is tapped. initData stores the app
 * values, then refreshData and loadMoreData move currentPage and call getDiggList, which feeds
 * pages or a no-more signal to the view on the main thread. jumpToDetail picks a flow from t_type,
 * tab_key and sheet_type; most flows fetch data first, store it in QuestionConstants or MMKV, then
 * navigate with ARouter. Each subscription is passed to addDispose.
 */
package com.lorlezo.module_my.presenter

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.linetiku.PraiseOrCommentMsgBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.JumpDetailHelper
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.module_my.contract.MyReceivedPraiseContract

/**
 * @Description 我的收到点赞
 */
class MyReceivedPraisePresenter : BasePresenter<MyReceivedPraiseContract.View>(),
    MyReceivedPraiseContract.Presenter {

    /**
     * One-based page index: refreshData resets it to 1 and loadMoreData raises it before the
     * request is sent.
     */
    private var currentPage = 1

    /**
     * Holds the values initData derives from the bundle; getDiggList sends them with every page
     * request.
     */
    private var appId = ""
    private var appType = ""

    /**
     * Must run before the first refreshData, or the list request is sent with the initial values
     * instead of the bundle's.
     */
    override fun initData(bundle: Bundle?) {
        appId = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
    }

    /**
     * Left empty; list reloading goes through refreshData.
     */
    override fun refresh() {
    }

    /**
     * Example: after pages 1 to 3 have loaded, this sets the page back to 1 and the result goes to
     * showMessageData.
     */
    override fun refreshData() {
        currentPage = 1
        getDiggList(true)
    }

    /**
     * Incremented before the request, so a list showing page 2 asks for page 3.
     */
    override fun loadMoreData() {
        currentPage += 1
        getDiggList(false)
    }

    /**
     * isRefresh picks the view method that receives the page: showMessageData for a refresh,
     * showMoreData for a further page. An empty page is still delivered before noMoreData is
     * called. On error, an empty list goes to the same method and noMoreData is always called, so
     * the view stops asking for more.
     */
    private fun getDiggList(isRefresh: Boolean) {
        val listData = AllModelSingleton.getTKUserModel()
            .getReceiveDiggMsg(currentPage,appId, appType)
            .ioToMainThread()
            .subscribe({
                if (isRefresh) {
                    mView.showMessageData(it)
                } else {
                    mView.showMoreData(it)
                }
                if (it.isEmpty()) {
                    mView.noMoreData()
                }
            }, {
                if (isRefresh) {
                    mView.showMessageData(arrayListOf())
                } else {
                    mView.showMoreData(arrayListOf())
                }
                mView.noMoreData()
            })
        addDispose(listData)
    }

    /**
     * Messages without a t_type are ignored, and so are t_type values not listed below.
     */
    override fun jumpToDetail(bean: PraiseOrCommentMsgBean) {
        if (bean.t_type.isNullOrEmpty()) {
            return
        }
        when (bean.t_type) {
            "31",
            "37" -> {
                // For forum types 31 and 37, the message's question_id is sent as the forum item's
                // circle_id.
                ARouter.getInstance().build("/module_forum/ForumItemDetailsActivity")
                    .withString("circle_id", bean.question_id)
                    .navigation(mView.getCurrentContext())
            }
            "32", "33" -> {
                // For types 32 and 33, a "sheet" tab_key is routed by sheet_type: 70 opens a
                // lecture, 100 an English question, 110 a cheat sheet, and any other value the
                // generic sheet detail. Other tab keys use goToQuestionDetail.
                if (bean.tab_key == "sheet") {
                    if (bean.sheet_type == "70") {
                        goToLectureQuestion(bean)
                    }else if (bean.sheet_type == "100") {
                        getEnQuestion(bean)
                    } else if (bean.sheet_type == "110"){
                        // Sheet type 110 fetches the sheet info first, because the target screen
                        // needs its title, image, share URL and real tab key and type. No wait
                        // dialog is shown for this request.
                        addDispose(
                            AllModelSingleton.getIiKuLineModel()
                                .getSheetListInfo(
                                    bean.sheet_id ?: "",
                                    bean.sheet_type ?: "",
                                    bean.app_id.detailAppId(),
                                    bean.app_type.detailAppType()
                                )
                                .ioToMainThread()
                                .subscribe({ sheetInfo ->
                                    QuestionConstants.setCSChapter(arrayListOf())
                                    // The stored cheat-sheet chapter list is cleared just before
                                    // this navigation.
                                    ARouter.getInstance().build("/online/CheatSheetQuestionActivity")
                                        .withString("sheet_id", bean.sheet_id)
                                        .withString("sheet_type", bean.sheet_type)
                                        .withString("title", bean.chapter_title)
                                        .withString("chapter_id", bean.chapter_id)
                                        .withString("chapter_parent_id", bean.chapter_parent_id)
                                        .withString("app_id", bean.app_id.detailAppId())
                                        .withString("app_type", bean.app_type.detailAppType())
                                        .withString("sheet_name", sheetInfo.sheet_title)
                                        .withString("sheet_img", sheetInfo.img_url)
                                        .withString("share_url", sheetInfo.share_smallcopy_url)
                                        .withString("real_tab_key", sheetInfo.tab_key)
                                        .withString("real_tab_type", sheetInfo.tab_type)
                                        .withString("question_id", bean.question_id)
                                        .navigation(mView.getCurrentContext())
                                }, {
                                    // The toast says that no question information was obtained.
                                    ToastUtils.showShort("没有获取到题目信息")
                                }))
                    } else {
                        goToSheetQuestionDetail(bean)
                    }
                } else {
                    goToQuestionDetail(bean)
                }
            }
            "36" -> {
                addDispose(
                    AllModelSingleton.getIiKuLineModel()
                        .getTKSearchExams(bean.app_id.detailAppId(), bean.app_type.detailAppType())
                        .ioToMainThread()
                        .subscribe({
                            // The exam list is written as JSON under TK_EXAM_PROCESS before
                            // navigation starts, so it is already stored when the next screen
                            // opens. Only app_id and app_type go in the extras.
                            SpMMKVUtil.getInstance().encode("TK_EXAM_PROCESS", GsonUtils.toJson(it))
                            ARouter.getInstance().build("/online/ExaminationProcessActivity")
                                .withString("app_id", bean.app_id.detailAppId())
                                .withString("app_type", bean.app_type.detailAppType())
                                .navigation(mView.getCurrentContext())
                        }, {
                            // Errors are turned into toast text by WebManager.setThrowable, as in
                            // the other flows.
                            ToastUtils.showShort(WebManager.setThrowable(it))
                        })
                )
            }
            else -> {

            }
        }
    }

    private fun goToQuestionDetail(bean: PraiseOrCommentMsgBean) {
        // Returns before any dialog is shown, so a message without a question id opens nothing.
        if (bean.question_id.isNullOrEmpty()) {
            return
        }
        mView.showWaitDialog("")
        // An empty tab_key is treated as "chapter", and the type passed along is derived from that
        // key.
        val diskey = bean.tab_key.emptyWithDefault("chapter")
        val distype = TiKuOnLineHelper.changeTabKeyToType(diskey)
        JumpDetailHelper.getTKQuestionDetail(
            bean.question_id ?: "",
            bean.app_id.detailAppId(),
            bean.app_type.detailAppType(),
            diskey,
            distype,
            { questionList, materials ->
                QuestionConstants.setQuestionList(questionList)
                // The questions and materials go into QuestionConstants before the route is built,
                // so they are already set when the detail screen opens at index 0.
                QuestionConstants.setMaterial(materials)
                // Title and chapter id come from the first question; getOrNull makes both null
                // when the list is empty.
                ARouterUtils.getDetailRoute(
                    questionList.getOrNull(0)?.chapter_title,
                    null,
                    bean.app_id.detailAppId(),
                    bean.app_type.detailAppType(),
                    0,
                    questionList.getOrNull(0)?.chapter_id,
                    null,
                    distype,
                    diskey,
                    "",
                    "default",
                    "default"
                ).navigation(mView.getCurrentContext())
                // The dialog is hidden only after navigation is started; the error path hides it
                // before showing the toast.
                mView.hideDialog()
            },
            {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            }
        )?.let { addDispose(it) }
    }

    /**
     * Looks up one question inside the sheet by sheet_id and question_id.
     */
    private fun getEnQuestion(bean: PraiseOrCommentMsgBean) {
        if (bean.question_id.isNullOrEmpty()) {
            return
        }
        mView.showWaitDialog("")
        addDispose(
            AllModelSingleton.getTiKuEnModel()
                .getEnQuestion(bean.sheet_id ?: "", bean.question_id ?: "", bean.app_id.detailAppId(), bean.app_type.detailAppType())
                .ioToMainThread()
                .subscribe({
                    mView.hideDialog()
                    // A null or empty result shows a toast instead of opening the English question
                    // screen.
                    if (it.isNullOrEmpty()) {
                        ToastUtils.showShort("没有获取到题目信息")
                    } else {
                        QuestionConstants.setEnQuestionList(it)
                        // The list is stored before navigating, and the screen opens at position
                        // 0.
                        ARouterUtils.goToEnQuestion(bean.sheet_id ?: "", bean.app_id.detailAppId(), bean.app_type.detailAppType(), 0, false, false, false, true)
                            .navigation(mView.getCurrentContext())
                    }
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }

    /**
     * Fetches the lecture for the question id and passes the whole response to the web detail
     * screen as a serializable textbooksBean.
     */
    private fun goToLectureQuestion(bean: PraiseOrCommentMsgBean) {
        if (bean.question_id.isNullOrEmpty()) {
            return
        }
        mView.showWaitDialog("")
        addDispose(
            AllModelSingleton.getIiKuLineModel()
                .getLectureInfo(bean.question_id, bean.app_id.detailAppId(), bean.app_type.detailAppType())
                .ioToMainThread()
                .subscribe({
                    ARouter.getInstance().build("/module_tiku/TiKuWebQuestionDetailsActivity")
                        .withSerializable("textbooksBean", it)
                        .withString("sheet_type", bean.sheet_type)
                        .withString("sheet_id", bean.sheet_id)
                        .withString("app_id", bean.app_id.detailAppId())
                        .withString("app_type", bean.app_type.detailAppType())
                        .navigation(mView.getCurrentContext())
                    // The dialog is hidden after navigation starts, the same order as in
                    // goToQuestionDetail.
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    ToastUtils.showShort(WebManager.setThrowable(it))
                })
        )
    }

    /**
     * Unlike the other flows, this one has no question_id check and does not show a wait dialog
     * first, although both callbacks hide one.
     */
    private fun goToSheetQuestionDetail(bean: PraiseOrCommentMsgBean) {
        JumpDetailHelper.getSheetQuestionDetail(
            bean.question_id ?: "",
            bean.sheet_type ?: "",
            bean.app_id.detailAppId(),
            bean.app_type.detailAppType(),
            {
                // The fetched questions are stored before the route is built, as in
                // goToQuestionDetail.
                QuestionConstants.setQuestionList(it)
                // Title: the first question's chapter_parent_title, or its chapter_title when the
                // parent title is empty, or "" when the list is empty. Example: parent "" and
                // chapter "Unit 2" give "Unit 2". The type is fixed at "100" and the key at
                // "sheet", and bean.sheet_type is passed in two positions.
                ARouterUtils.getDetailRoute(
                    (it.getOrNull(0)?.chapter_parent_title.emptyWithDefault(it.getOrNull(0)?.chapter_title
                        ?: "")),
                    "",
                    bean.app_id.detailAppId(),
                    bean.app_type.detailAppType(),
                    0,
                    it.getOrNull(0)?.chapter_id,
                    it.getOrNull(0)?.chapter_parent_id,
                    "100",
                    "sheet",
                    "",
                    "default",
                    "default",
                    "",
                    bean.sheet_type ?: "",
                    0.0,
                    "",
                    0,
                    0,
                    "",
                    false,
                    false,
                    0,
                    false,
                    bean.sheet_type ?: "",
                    false,
                    false,
                    "",
                    false,
                    null,
                    false,
                    bean.sheet_id ?: ""
                ).withString("sheet_info", "")
                    .navigation(mView.getCurrentContext())
                // Reached only after navigation starts; the failure callback hides the dialog too
                // and then shows the error toast.
                mView.hideDialog()
            },
            {
                mView.hideDialog()
                ToastUtils.showShort(WebManager.setThrowable(it))
            }
        )?.let { addDispose(it) }
    }
}
