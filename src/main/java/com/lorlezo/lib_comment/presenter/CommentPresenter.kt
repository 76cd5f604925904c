/*
 * Loads comment lists for one comment screen and turns them into rows for a sectioned list,
 * keeping paging and list state between calls. initData must run first, because it fills every id
 * and mode field from the launch Bundle, and each later call picks its backend request from tabKey
 * and then commentSource. A refresh runs from getCommentAd, which may fetch an ad, to refreshData,
 * and then to either a zipped hot-plus-new load or a new-only load. Each request runs on the io
 * scheduler and is observed on the main thread. The results become PinnedHeaderEntity rows, with
 * type 1 for section headers and type 2 for items, which go to the view through showCommentData or
 * addCommentData. The favourites ("收藏评论") list uses its own page counter and row list, and the
 * digg, oppose and favourite actions and the navigation helpers use the same ids.
 */
package com.lorlezo.lib_comment.presenter

import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_comment.contract.CommentContract
import com.lorlezo.lib_model.QuestionConstants
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.comment.CommentData
import com.lorlezo.lib_model.bean.comment.CommentListItemBean
import com.lorlezo.lib_model.bean.comment.PinnedHeaderEntity
import com.lorlezo.lib_model.bean.linetiku.QuestionDetailBean
import com.lorlezo.lib_model.bean.linetiku.WrongCommentAdBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.CommentModel
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.io.Serializable

import org.greenrobot.eventbus.EventBus

class CommentPresenter : BasePresenter<CommentContract.View>(),
    CommentContract.Presenter {
    /**
     * Read from the launch Bundle and passed unchanged to the view by setCommentIsHaveMy as the
     * first argument of showMyCommentStatus.
     */
    var isHaveMyComment = false
    /**
     * refreshData resets this to false, and the first page sets it to whether any new comments
     * came back. In the circle "forum_all" mode a false value makes setCommentData wipe the whole
     * list, hot section included.
     */
    var isHaveComment = false
    var isHomeChapter = false
    /**
     * Nothing in this class assigns it. getCollCommentList only reads it to tell the view whether
     * the tab bar should be visible.
     */
    var isHaveNewAndHot = false
    /**
     * When true, each successful load ends with a smooth scroll to adapter position 1.
     * loadMoreData clears it so that paging does not jump the list back up.
     */
    var scrollToNew = false
    /**
     * Set to true at the start of refreshData, loadMoreData, refreshCollData and loadMoreCollData.
     */
    var isRefreshing = false
    /**
     * Holds the first ad returned by getCommentAd. While it is non-null, the item at index 5 of
     * the first hot page and of the first new page carries its image, link and type.
     */
    private var wrongCommentAdBean: WrongCommentAdBean? = null
    private var mModel: TiKuLineModel = AllModelSingleton.iiKuLineModel
    private var mCommentModel: CommentModel = AllModelSingleton.getCommentModel()
    /**
     * A 1-based page index shared by the hot and new requests. loadMoreData increments it, and a
     * failed load-more in getCommentData decrements it again, so the same page is requested on the
     * next attempt.
     */
    private var currentPage: Int = 1
    /**
     * A page that returns fewer items than this ends paging. For example, 7 new comments on page 2
     * set noMoreData to true, while exactly 10 leave paging open.
     */
    private var PAGE_SIZE = 10
    /**
     * Starts as true, so a loadMoreData call before any successful load only reports "no more" to
     * the view and sends no request.
     */
    private var noMoreData: Boolean = true
    private var TAG = "CommentPresenter"
    var commentSource = ""
    var isOfficial = false

    private var userID = ""
    private var lookUserId = ""
    /**
     * Defaults to "0" when the key or the Bundle is missing. It is passed only to the
     * getHomeComment call for the "my" source in the default tab.
     */
    private var lookBigUserId = "0"
    var tabKey = ""
    var tabType = ""
    var appID = ""
    var appType = ""
    var sheetID: String = ""
    var sheetType: String = ""
    /**
     * The first page of the main list, holding headers, hot rows and new rows in display order.
     * getQuestionDetail and goToQuestionDetail index it by adapter position. Rows from later pages
     * go to the view through addCommentData and are not added here.
     */
    private var allCommentList = arrayListOf<PinnedHeaderEntity<CommentListItemBean>>()
    /**
     * The favourites list. refreshCollData rebuilds it from a single header row, each loaded page
     * appends to it, and the whole list is handed to the view every time.
     */
    private var collCommentList = arrayListOf<PinnedHeaderEntity<CommentListItemBean>>()
    /**
     * Holds only the rows of the page currently being appended. setCommentData clears it on every
     * call, so it never accumulates across pages.
     */
    private var tempCommentList = arrayListOf<PinnedHeaderEntity<CommentListItemBean>>()
    /**
     * The latest main-list subscription. refreshData disposes it before clearing allCommentList,
     * so a slower earlier response cannot add rows to the list after the reset.
     */
    private var commentDisposable: Disposable? = null

    /**
     * The number of real hot rows from the last hot-plus-new load. It is 0 when the hot list came
     * back null or empty and only a placeholder row was shown.
     */
    var hotCommentCount = 0
    var questioID = ""
    /**
     * The page index for the favourites list. It is reset to 1 by refreshCollData, incremented by
     * loadMoreCollData and decremented when a later page fails.
     */
    private var collCurrentPage = 1
    /**
     * Only updated when the favourites response has a non-null list. A null list leaves the
     * previous value in place.
     */
    private var collNoMoreData = true
    private var programaKey = ""
    private var authorID = ""
    var openingId = ""
    /**
     * Read from the "comment_reward" Bundle flag. refresh uses it to switch the reward layout on,
     * and goMyComment forwards it together with the rule image and description.
     */
    var isHaveCReward = false
    /**
     *  获取评论广告时使用的章节id
     */
    private var adChapterId = ""
    var chapterName = ""
    var commentRuleImg = ""
    var commentRuleDes = ""
    /**
     * Copies launch arguments into fields, using "" or false for a missing key or a null Bundle
     * ("0" for lookBigUserId). appID is resolved first because userID is looked up from it.
     * isOfficial takes the global official flag for the circle and experience tabs, and the
     * per-app flag for every other tab.
     */
    override fun initData(bundle: Bundle?) {
        appID = bundle?.getString("app_id").detailAppId()
        appType = bundle?.getString("app_type").detailAppType()
        userID = UserUtils.getUserIDByAppId(appID)
        commentSource = bundle?.getString("comment_source") ?: ""
        lookUserId = bundle?.getString("look_user_id") ?: ""
        lookBigUserId = bundle?.getString("look_big_user_id") ?: "0"

        tabKey = bundle?.getString("tab_key") ?: ""
        tabType = bundle?.getString("tab_type") ?: ""
        questioID = bundle?.getString("question_id") ?: ""
        sheetID = bundle?.getString("sheet_id") ?: ""
        sheetType = bundle?.getString("sheet_type") ?: ""
        authorID = bundle?.getString("author_id") ?: ""
        programaKey = bundle?.getString("programaKey") ?: ""
        adChapterId = bundle?.getString("ad_chapter_id") ?: ""
        openingId = bundle?.getString("opening_id") ?: ""
        isHaveMyComment = bundle?.getBoolean("is_have_my_comment") ?: false
        isHomeChapter = bundle?.getBoolean("is_home") ?: false
        chapterName = bundle?.getString("title") ?: ""
        isHaveCReward = bundle?.getBoolean("comment_reward") ?: false
        commentRuleImg = bundle?.getString("c_r_img") ?: ""
        commentRuleDes = bundle?.getString("c_r_des") ?: ""
        isOfficial = if (tabKey == "circle"
            || tabKey == "experience"
        ) {
            UserUtils.getBigIsOfficial()
        } else {
            UserUtils.getIsOfficial(appID)
        }
    }

    /**
     * Prepares the view only: it sets up the list, the title and bottom chrome, the my-comment
     * entry and, when enabled, the reward layout. It loads no data; loading starts from
     * getCommentAd or refreshData.
     */
    override fun refresh() {
        mView.initRecycleView()
        initTitleLayout()
        setCommentIsHaveMy()
        if(isHaveCReward){
            mView.changeCRewardLayout()
        }
    }

    /**
     * Position 2 is the third segment tab, which is "收藏" in the three-tab set built by
     * setSegmentTabData, so it reloads favourites. Any other position reloads the main list, and
     * fetches the comment ad first when an ad chapter id was supplied.
     */
    override fun getCommentAd(currentPosition: Int) {
        if (currentPosition == 2) {
            refreshCollData()
        } else {
            //先获取广告，再获取评论列表
            if (adChapterId.checkNotEmpty() && adChapterId.checkNotEmpty()) {
                // The ad is requested under the "sheet" key for the sheet comment source or
                // tabType "104", and under the current tabKey otherwise.
                val advertisingModel = mModel.getCommentAd(
                    if (commentSource == "sheet"
                        || tabType == "104"
                    ) {
                        "sheet"
                    } else {
                        tabKey
                    },
                    adChapterId,
                    UserUtils.getBigUserID(),
                    appID,
                    appType
                )
                // Both success and error continue to refreshData, so a failed ad request never
                // blocks the comment list. An empty ad list leaves wrongCommentAdBean unchanged.
                val disposable = advertisingModel.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        if (it.size > 0) {
                            wrongCommentAdBean = it[0]
                        }
                        refreshData()
                    }, {
                        refreshData()
                    })
                addDispose(disposable)
            } else {
                refreshData()
            }
        }
    }

    /**
     * Starts the main list again from page 1. It disposes the pending request, clears the rows and
     * notifies the adapter so the old rows disappear at once. Five sources
     * ("textbook_for_customs_clearance", "question", "sheet", "question_my", "forum_all") load a
     * hot section and a new section together; every other source loads the new list only.
     */
    override fun refreshData() {
        commentDisposable?.dispose()
        currentPage = 1
        allCommentList.clear()
        mView.notifyAdapterDataChange()
        isRefreshing = true
        isHaveComment = false
        when (commentSource) {
            "textbook_for_customs_clearance" -> {
                getHotComment()
            }
            "question" -> {
                getHotComment()
            }
            "sheet" -> {
                getHotComment()
            }
            "question_my" -> {
                getHotComment()
            }
            "forum_all" -> {
                getHotComment()
            }
            else -> {
                getCommentData()
            }
        }
    }

    /**
     * Load-more always goes through getCommentData, so even screens that have a hot section fetch
     * later pages of new comments only.
     */
    override fun loadMoreData() {
        isRefreshing = true
        if (noMoreData) {
            mView.loadMoreSuccessNoMore()
            return
        }
        scrollToNew = false
        currentPage++
        getCommentData()
    }

    /**
     * Rebuilds the favourites list with its "收藏评论" header as row 0 and then requests page 1.
     */
    override fun refreshCollData() {
        collCurrentPage = 1
        collCommentList.clear()
        isRefreshing = true
        collCommentList.add(
            PinnedHeaderEntity(
                CommentListItemBean(),
                1,
                "收藏评论"
            )
        )
        getCollCommentList()
    }

    /**
     * Stops before any request once a short page has been seen, and otherwise fetches the next
     * favourites page.
     */
    override fun loadMoreCollData() {
        isRefreshing = true
        if (collNoMoreData) {
            mView.loadMoreSuccessNoMore()
            return
        }
        collCurrentPage++
        getCollCommentList()
    }

    /**
     * Opens this comment list again in "my comments" mode. Any of the three textbook sources maps
     * to "textbook_for_customs_clearance_my", and every other source maps to "question_my". The
     * current ids and reward settings are carried over.
     */
    override fun goMyComment() {
        ARouterUtils.goToCommentListActivity(
            appType,
            appID,
            tabKey,
            tabType,
            if (
                commentSource == "textbook_for_customs_clearance_my"
                || commentSource == "textbook_for_customs_my"
                || commentSource == "textbook_for_customs_clearance"
            ) {
                "textbook_for_customs_clearance_my"
            } else {
                "question_my"
            },
            questioID,
            userID,
            sheetID,
            sheetType,
            adChapterId,
            false,
            haveCReward = isHaveCReward,
            commentRuleImg = commentRuleImg,
            commentRuleDes = commentRuleDes,
            context = mView.getCurrentContext()
        )
    }

    /**
     * Picks the like endpoint by tabKey, and for sheet tabs also by commentSource, so that the
     * three textbook sources hit the lecture endpoint and "sheet" hits the sheet endpoint. Both
     * the result and any error are ignored; only the subscription is kept for disposal.
     */
    override fun diggComment(commentID: String) {
        val diggCommentModel: Observable<Any>? = when (tabKey) {
            "circle" -> {
                mCommentModel.diggForumComment(questioID, commentID, appID, appType)
            }
            "experience" -> {
                mCommentModel.diggExperienceComment(
                    commentID,
                    appType,
                    appID,
                    UserUtils.getUserIDByAppId(appID)
                )
            }
            "sheet", "sheet_test_center" -> {
                when (commentSource) {
                    "textbook_for_customs_clearance" -> mCommentModel.diggLectureComment(commentID, appID, appType)
                    "textbook_for_customs_clearance_my" -> mCommentModel.diggLectureComment(commentID, appID, appType)
                    "textbook_for_customs_my" -> mCommentModel.diggLectureComment(commentID, appID, appType)
                    "sheet" -> mCommentModel.diggSheetComment(
                        commentID,
                        sheetType,
                        sheetID,
                        appID,
                        appType
                    )
                    else -> mCommentModel.diggSheetCommentByQuestion(
                        commentID,
                        sheetType,
                        sheetID,
                        appID,
                        appType
                    )
                }
            }
            else -> {
                mCommentModel.diggComment(
                    userID,
                    appID,
                    appType,
                    commentID,
                    tabKey
                )
            }
        }
        diggCommentModel?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ }, { })
            ?.apply {
                addDispose(this)
            }
    }

    /**
     * Uses the same routing as diggComment except that circle has no branch of its own, so circle
     * comments fall through to the generic opposComment call. The response is ignored.
     */
    override fun opposComment(commentID: String) {
        val opposComment: Observable<ArrayList<Any>> =
            when (tabKey) {
                "experience" -> {
                    mCommentModel.opposExperienceComment(commentID, appType, appID, userID)
                }
                "sheet", "sheet_test_center" -> {
                    when (commentSource) {
                        "textbook_for_customs_clearance" -> mCommentModel.opposLectureComment(
                            commentID,
                            appID,
                            appType
                        )
                        "textbook_for_customs_clearance_my" -> mCommentModel.opposLectureComment(
                            commentID,
                            appID,
                            appType
                        )
                        "textbook_for_customs_my" -> mCommentModel.opposLectureComment(
                            commentID,
                            appID,
                            appType
                        )
                        "sheet" -> mCommentModel.opposSheetComment(
                            commentID,
                            sheetType,
                            sheetID,
                            appID,
                            appType
                        )
                        else -> mCommentModel.opposSheetCommentByQuestion(
                            commentID,
                            sheetType,
                            sheetID,
                            appID,
                            appType
                        )
                    }
                }
                else -> {
                    mCommentModel.opposComment(
                        userID,
                        appID,
                        appType,
                        tabKey,
                        commentID
                    )
                }
            }
        opposComment.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })
            .apply { addDispose(this) }
    }

    /**
     * The questioID parameter shadows the field of the same name. On success the favourites list
     * is reloaded from page 1, and a "REFRESH_COMMENT_COLL" string event is posted on the default
     * EventBus. Errors are silently dropped.
     */
    override fun collComment(commentID: String, questioID: String) {
        mCommentModel.collComment(userID, appID, appType, tabKey, commentID, questioID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                refreshCollData()
                EventBus.getDefault().post("REFRESH_COMMENT_COLL")
            }, { })
            .apply {
                addDispose(this)
            }
    }

    /**
     * Shows a wait dialog and loads the question behind the row at the given position. That
     * position must be a valid index into allCommentList. For the three textbook sources the
     * lecture path runs instead and questionDetail stays null, so the chain below is skipped by
     * the safe calls and the lecture callback hides the dialog.
     */
    override fun getQuestionDetail(questioID: String, position: Int) {
        mView.showWaitDialog("")
        var questionDetail: Observable<QuestionDetailBean>? = null
        if (tabKey == "sheet"
            || tabKey == "sheet_test_center"
        ) {
            if (
                commentSource == "textbook_for_customs_my"
                || commentSource == "textbook_for_customs_clearance"
                || commentSource == "textbook_for_customs_clearance_my"
            ) {
                getLectureQuestionInfo(questioID, position)
            } else {
                questionDetail =
                    mModel.getSheetQuestionDetail(sheetType, questioID, appID, appType)
            }
        } else {
            questionDetail = mModel.getQuestionDetail(
                userID,
                appID,
                appType,
                questioID,
                tabType,
                tabKey
            )
        }
        questionDetail?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                if (it != null) {
                    // Only the first question of the response is stored. It goes into the row
                    // together with its materials, which lets goToQuestionDetail later open it
                    // without another request.
                    if (it.list.isNullOrEmpty().not()) {
                        allCommentList[position].data.questionInfo =
                            it.list!![0]
                        allCommentList[position].data.materials_list =
                            it.materials_list
                        mView.refreshAdapter(position, it.list!![0])
                    }
                }
                mView.hideDialog()
            }, {
                mView.hideDialog()
            })
            ?.apply {
                addDispose(this)
            }
    }

    /**
     * Stores the lecture info into the row at the given position and refreshes that row. Both the
     * success and error paths hide the wait dialog that getQuestionDetail opened.
     */
    private fun getLectureQuestionInfo(questioID: String, position: Int) {
        mModel.getLectureInfo(questioID, appID, appType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it != null) {
                        allCommentList[position].data.lecture_info =
                            it
                        mView.refreshAdapter(position, it)
                    }
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                }
            )
            .apply {
                addDispose(this)
            }
    }

    /**
     * Opens full question detail for a row, using data that getQuestionDetail or
     * getLectureQuestionInfo already stored there. Course, circle and experience comments from an
     * app type other than the current one stop with a toast. On the lecture path, a row without
     * lecture_info does nothing.
     */
    override fun goToQuestionDetail(position: Int) {
        if (tabKey == "course" && appType != TiKuOnLineHelper.getCurrentAppType().orEmpty()) {
            ToastUtils.showShort(" 亲，不支持细节查看哦~")
            return
        }
        if ((tabKey == "circle" || tabKey == "experience") &&
            appType != TiKuOnLineHelper.getCurrentAppType()
        ) {
            ToastUtils.showShort(" 亲，不支持细节查看哦~")
            return
        }
        if (tabKey == "sheet" && (commentSource == "textbook_for_customs_clearance_my" || commentSource == "textbook_for_customs_clearance" || commentSource == "textbook_for_customs_my")
        ) {
            allCommentList[position].data.lecture_info?.let {
                ARouter.getInstance().build("/module_tiku/TiKuWebQuestionDetailsActivity")
                    .withSerializable("textbooksBean", it as Serializable)
                    .withString("sheet_type", sheetType)
                    .withString("sheet_id", sheetID)
                    .withString("app_id", appID)
                    .withString("app_type", appType)
                    .navigation()
            }
        } else {
            // The question is converted into a QuestionBean list. If the row has no questionInfo,
            // or the conversion returns null, the list stays empty and the method returns after
            // logging.
            val questionList: ArrayList<QuestionBean> = arrayListOf()
            var chapterName = ""
            allCommentList[position].data.questionInfo?.let {
                val bean = TransUtils.onlineQuestionBeanToQuestionBean(
                    appType, appID, userID, tabKey, tabType, it
                )
                chapterName = bean?.chapter_title ?: ""
                bean?.apply { questionList.add(bean) }
            }
            if (questionList.isEmpty()) {
                LogUtils.d("question list is empty ")
                return
            }
            // QuestionConstants is filled with the single question and its materials, using an
            // empty list when there are none, before navigation() is called.
            QuestionConstants.setQuestionList(questionList)
            val materialBean = allCommentList[position].data.materials_list
            QuestionConstants.setMaterial(materialBean ?: arrayListOf())
            ARouterUtils.getDetailRoute(
                title = chapterName,
                app_id = appID,
                app_type = appType,
                chapter_id = questionList[0].chapter_id,
                tab_type = tabType,
                tab_key = tabKey,
                sheet_type_id = sheetType,
                sheet_id = if (tabType == "100" || tabType == "104") {
                    sheetID
                } else {
                    ""
                }
            ).withString("pager", "review").withString("position_type", "default").navigation()
        }
    }

    /**
     * Forwards all current ids and the source to the reply screen. The user id is looked up again
     * from appID rather than taken from the userID field.
     */
    override fun goToCommentReplyActivity(commentID: String) {
        ARouterUtils.goToCommentReplyActivity(
            commentID,
            tabKey,
            tabType,
            commentSource,
            UserUtils.getUserIDByAppId(appID),
            sheetID,
            sheetType,
            questioID,
            appType,
            appID,
            context = mView.getCurrentContext()
        )
    }

    /**
     * Only reached from refreshData, after currentPage has been reset to 1. The "最热评论" header is
     * therefore always the first row of the new list.
     */
    private fun getHotComment() {
        allCommentList.add(
            PinnedHeaderEntity(
                CommentListItemBean(),
                1,
                "最热评论"
            )
        )
        // Hot and new comments are fetched in parallel and joined. Both sources are observed on the
        // main thread, so the combiner runs there. It appends the hot rows and the "最新评论" header to
        // allCommentList before the new rows are added on the main thread. If either request
        // fails, zip fails as a whole, and the list keeps only the "最热评论" header added above.
        Observable.zip(getHotCommentO().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
            getNewCommentO().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()),
            BiFunction<CommentData, CommentData, ArrayList<CommentListItemBean>> { t1, t2 ->
                if (t1.list.isNullOrEmpty()) {
                    // When the hot section is empty, one placeholder row with comment_id "-1000"
                    // is shown under the hot header instead of real rows.
                    hotCommentCount = 0
                    val instance = CommentListItemBean()
                    instance.comment_id = "-1000"
                    instance.haveAdvertisement = false
                    allCommentList.add(
                        PinnedHeaderEntity(
                            instance,
                            2,
                            "最热评论"
                        )
                    )
                } else {
                    t1.list?.apply {
                        // Each hot row gets its question_id copied from the id field that matches
                        // the tab (media, circle, experience, or lecture for the textbook
                        // sources). Code that reads question_id then works the same for every kind
                        // of comment.
                        forEachIndexed { index, it ->
                            if (tabKey == "course") it.question_id =
                                it.media_id
                            if (tabKey == "circle") it.question_id =
                                it.circle_id
                            if (tabKey == "experience") it.question_id =
                                it.experience_id
                            if (tabKey == "sheet" && (commentSource == "textbook_for_customs_clearance_my" || commentSource == "textbook_for_customs_clearance" || commentSource == "textbook_for_customs_my")) it.question_id =
                                it.lecture_id
                            if (wrongCommentAdBean != null && index == 5) {
                                it.haveAdvertisement = true
                                it.advertisementImgUrl = wrongCommentAdBean!!.img_url
                                it.advertisementUrl = wrongCommentAdBean!!.and_url
                                it.advertisementType = wrongCommentAdBean!!.type
                            }
                            allCommentList.add(
                                PinnedHeaderEntity(
                                    it,
                                    2,
                                    "最热评论"
                                )
                            )
                        }
                        // Counts only the real hot rows, after all of them have been appended.
                        hotCommentCount = size
                    }
                }
                allCommentList.add(
                    PinnedHeaderEntity(
                        CommentListItemBean(),
                        1,
                        "最新评论"
                    )
                )
                // Only the new list leaves the combiner. The hot rows have already been placed in
                // allCommentList, so the subscriber treats the result like a plain new-comments
                // page.
                return@BiFunction t2.list ?: arrayListOf()
            }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Paging depends only on the size of the new list. For example, 10 hot and 3 new
                // comments set noMoreData to true.
                setSegmentTabData()
                if (currentPage == 1) {
                    isHaveComment = it.isNullOrEmpty().not()
                    mView.refreshSuccess()
                } else {
                    mView.loadMoreSuccess()
                }
                noMoreData = it.size < PAGE_SIZE
                setCommentData(it)
                if (scrollToNew) {
                    mView.recycleViewsmoothScrollToPosition(1)
                }
            }, {
                // A failure still ends the refresh animation. The page is not rolled back because
                // it is always 1 on this path.
                if (currentPage == 1) {
                    mView.refreshSuccess()
                } else {
                    mView.loadMoreSuccess()
                }
            })
            .apply {
                addDispose(this)
                commentDisposable = this
            }
    }

    /**
     * Loads one page of new comments, both for the first page and for every load-more. A null list
     * is replaced by an empty one, so setCommentData still runs and paging stops.
     */
    private fun getCommentData() {
        getNewCommentO()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                setSegmentTabData()
                if (it.list.isNullOrEmpty()) {
                    it.list = arrayListOf()
                }
                if (currentPage == 1) {
                    isHaveComment = !it.list.isNullOrEmpty()
                    mView.refreshSuccess()
                } else {
                    mView.loadMoreSuccess()
                }
                it.list?.apply {
                    noMoreData = size < PAGE_SIZE
                    setCommentData(this)
                }
                if (scrollToNew) {
                    mView.recycleViewsmoothScrollToPosition(1)
                }
            }, {
                if (currentPage == 1) {
                    mView.refreshSuccess()
                } else {
                    // Rolling the page back means that after page 3 fails, the next load-more asks
                    // for page 3 again and not page 4.
                    currentPage--
                    mView.loadMoreSuccess()
                }
            })
            .apply {
                addDispose(this)
                commentDisposable = this
            }
    }

    /**
     * Builds the hot-comments request for the current tab and source. Sheet tabs switch on
     * commentSource, and sheet tabs with an unmatched source use the plain sheet list with "hot".
     * The textbook source passes "2" as its list type, where getNewCommentO passes "1".
     */
    private fun getHotCommentO(): Observable<CommentData> {
        when (tabKey) {
            "circle" -> {
                return mCommentModel.getForumCommentList(
                    "hot",
                    questioID,
                    authorID,
                    lookUserId,
                    programaKey,
                    currentPage,
                    PAGE_SIZE, ""
                )
            }
            "experience" -> {
                return mCommentModel.getExperienceCommentList(
                    authorID,
                    questioID,
                    "hot",
                    currentPage,
                    PAGE_SIZE,
                    appType,
                    appID,
                    UserUtils.getUserIDByAppId(appID)
                )
            }
            "sheet", "sheet_test_center" -> {
                return when (commentSource) {
                    "textbook_for_customs_clearance" -> mCommentModel.getQuestionCommentListInfo(
                        questioID,
                        "2",
                        appID,
                        appType,
                        currentPage.toString(),
                        PAGE_SIZE.toString()
                    )
                    "question" -> {
                        mCommentModel.getSheetCommentByQuestionID(
                            questioID,
                            "hot",
                            sheetID,
                            sheetType,
                            appID,
                            appType,
                            currentPage,
                            PAGE_SIZE
                        )
                    }
                    "my" -> {
                        mCommentModel.getMySheetCommentList(
                            "hot",
                            sheetID,
                            sheetType,
                            appID,
                            appType,
                            currentPage,
                            PAGE_SIZE
                        )
                    }
                    "sheet" -> {
                        mCommentModel.getSheetCommentList(sheetID, "hot", appID, appType, currentPage, PAGE_SIZE)
                    }
                    "question_my" -> {
                        mCommentModel.getMySheetCommentListByQuestionID(
                            questioID,
                            "hot",
                            sheetType,
                            sheetID,
                            appID,
                            appType,
                            currentPage,
                            PAGE_SIZE
                        )
                    }
                    else -> {
                        mCommentModel.getSheetCommentList(sheetID, "hot", appID, appType, currentPage, PAGE_SIZE)
                    }
                }
            }
            else -> {
                return if (commentSource == "question_my") {
                    mCommentModel.getMyCommentListByQuestion(
                        "hot",
                        tabKey,
                        questioID,
                        appID,
                        appType,
                        currentPage,
                        PAGE_SIZE
                    )
                } else {
                    // This fallback always asks for page 1, whatever currentPage holds.
                    mCommentModel.getCommentByQuestionID(
                        userID,
                        appID,
                        appType,
                        tabKey,
                        1,
                        PAGE_SIZE,
                        questioID,
                        "hot"
                    )
                }
            }
        }
    }

    /**
     * Builds the new-comments request that serves the first page and every later page. Within the
     * experience tab, "my" reads the user's own experience comments. Sheet tabs add the two "my
     * lecture" sources and a logged "my" case.
     */
    private fun getNewCommentO(): Observable<CommentData> {
        when (tabKey) {
            "circle" -> {
                return mCommentModel.getForumCommentList(
                    "new",
                    questioID,
                    authorID,
                    lookUserId,
                    programaKey,
                    currentPage,
                    PAGE_SIZE, ""
                )
            }
            "experience" -> {
                return if (commentSource == "my") {
                    mCommentModel.getMyExperienceCommentList(
                        userID,
                        lookUserId,
                        currentPage,
                        PAGE_SIZE,
                        appType,
                        appID
                    )
                } else {
                    mCommentModel.getExperienceCommentList(
                        authorID,
                        questioID,
                        "new",
                        currentPage,
                        PAGE_SIZE,
                        appType,
                        appID,
                        UserUtils.getUserIDByAppId(appID)
                    )
                }
            }
            "sheet", "sheet_test_center" -> {
                return when (commentSource) {
                    "textbook_for_customs_clearance" -> mCommentModel.getQuestionCommentListInfo(
                        questioID,
                        "1",
                        appID,
                        appType,
                        currentPage.toString(),
                        PAGE_SIZE.toString()
                    )
                    "textbook_for_customs_clearance_my" -> mCommentModel.getMyLectureComment(
                        questioID,
                        UserUtils.getUserIDByAppId(appID), "1", appID, appType, currentPage.toString(),
                        PAGE_SIZE.toString()
                    )
                    "textbook_for_customs_my" -> mCommentModel.getMyLectureComment(
                        questioID,
                        UserUtils.getUserIDByAppId(appID),
                        "1",
                        appID,
                        appType,
                        currentPage.toString(),
                        PAGE_SIZE.toString()
                    )
                    "question" -> {
                        mCommentModel.getSheetCommentByQuestionID(
                            questioID,
                            "new",
                            sheetID,
                            sheetType,
                            appID,
                            appType,
                            currentPage,
                            PAGE_SIZE
                        )
                    }
                    "question_my" -> {
                        mCommentModel.getMySheetCommentListByQuestionID(
                            questioID,
                            "new",
                            sheetType,
                            sheetID,
                            appID,
                            appType,
                            currentPage,
                            PAGE_SIZE
                        )
                    }
                    "my" -> {
                        // The "my" sheet case logs the sheet type before requesting the user's own
                        // sheet comments sorted as "new".
                        LogUtils.d(TAG, "题单的类型------》最新评论 --》$sheetType")
                        mCommentModel.getMySheetCommentList(
                            "new",
                            sheetID,
                            sheetType,
                            appID,
                            appType,
                            currentPage,
                            PAGE_SIZE
                        )
                    }
                    else -> {
                        mCommentModel.getSheetCommentList(sheetID, "new", appID, appType, currentPage, PAGE_SIZE)
                    }
                }
            }
            else -> {
                return when (commentSource) {
                    "question_my" -> {
                        mCommentModel.getMyCommentListByQuestion(
                            "new",
                            tabKey,
                            questioID, appID, appType, currentPage, PAGE_SIZE
                        )
                    }
                    "my" -> {
                        // "my" differs from the default branch only by also passing lookBigUserId.
                        mCommentModel.getHomeComment(
                            userID, appID, appType, tabKey, currentPage,
                            PAGE_SIZE, "", lookUserId, lookBigUserId
                        )
                    }
                    "question" -> {
                        mCommentModel.getCommentByQuestionID(
                            userID,
                            appID,
                            appType,
                            tabKey,
                            currentPage,
                            PAGE_SIZE,
                            questioID,
                            "new"
                        )
                    }
                    "collection" -> {
                        // In home-chapter mode the "collection" source lists the chapter comments
                        // for sheetID; otherwise it lists the user's favourite comments for the
                        // tab.
                        if (isHomeChapter) {
                            mCommentModel.getChapterCommentList(
                                appID,
                                appType,
                                tabKey,
                                sheetID,
                                userID,
                                currentPage,
                                PAGE_SIZE
                            )
                        } else {
                            mCommentModel.getCollCommentList(
                                tabKey,
                                appID,
                                appType,
                                currentPage,
                                PAGE_SIZE
                            )
                        }
                    }
                    else -> {
                        mCommentModel.getHomeComment(
                            userID, appID, appType, tabKey, currentPage,
                            PAGE_SIZE, "", lookUserId
                        )
                    }
                }
            }
        }
    }

    /**
     * Turns one page of new comments into rows. The first page is appended to allCommentList and
     * the whole list is shown; a later page is built in tempCommentList and appended. An empty
     * first page gets a "-1000" placeholder only for the five hot-plus-new sources; other sources
     * show no rows at all.
     */
    private fun setCommentData(mList: ArrayList<CommentListItemBean>) {
        tempCommentList.clear()
        if (mList.isEmpty() && currentPage == 1) {
            when {
                commentSource == "textbook_for_customs_clearance" ||
                        commentSource == "question" ||
                        commentSource == "sheet" ||
                        commentSource == "question_my" ||
                        commentSource == "forum_all" -> {
                    val instance = CommentListItemBean()
                    instance.comment_id = "-1000"
                    instance.haveAdvertisement = false
                    allCommentList.add(
                        PinnedHeaderEntity(
                            instance,
                            2,
                            "最新评论"
                        )
                    )
                }
            }
        } else {
            mList.forEachIndexed { index, bean ->
                if (tabKey == "course") bean.question_id = bean.media_id
                if (tabKey == "circle") bean.question_id = bean.circle_id
                if (tabKey == "experience") bean.question_id =
                    bean.experience_id
                // question_id is normalised here as it is for the hot rows, so both sections carry
                // the same id field whatever the tab.
                if (tabKey == "sheet" && (commentSource == "textbook_for_customs_my" || commentSource == "textbook_for_customs_clearance" || commentSource == "textbook_for_customs_clearance_my")) bean.question_id =
                    bean.lecture_id
                // Only the first page can carry the ad, and only on its item at index 5. A first
                // page of 5 or fewer comments therefore shows no ad in this section.
                if (currentPage == 1) {
                    if (wrongCommentAdBean != null && index == 5) {
                        bean.haveAdvertisement = true
                        bean.advertisementImgUrl = wrongCommentAdBean!!.img_url
                        bean.advertisementUrl = wrongCommentAdBean!!.and_url
                        bean.advertisementType = wrongCommentAdBean!!.type
                    }
                    allCommentList.add(
                        PinnedHeaderEntity(
                            bean,
                            2,
                            "最新评论"
                        )
                    )
                } else {
                    tempCommentList.add(
                        PinnedHeaderEntity(
                            bean,
                            2,
                            "最新评论"
                        )
                    )
                }
            }
        }
        // With the circle tab and the "forum_all" source, a first page without new comments clears
        // everything, headers and hot rows included, so the view receives an empty list.
        if (currentPage == 1) {
            if (tabKey == "circle") {
                if (commentSource == "forum_all") {
                    if (isHaveComment.not()) {
                        allCommentList.clear()
                    }
                }
            }
            mView.showCommentData(allCommentList)
        } else {
            mView.addCommentData(tempCommentList)
        }
    }

    /**
     * Sets up the title bar, bottom bar and list visibility for the current tab and source. Each
     * configured branch hides the favourites list. A sheet source in the default tab also shows
     * the main list, while an unknown source in the default tab changes nothing.
     */
    override fun initTitleLayout() {
        when (tabKey) {
            "circle" -> {
                mView.hideTitleLayout()
                mView.hideBottomLayout()
                mView.setGoneCollRecycleView(true)
            }
            "course" -> {
                if (commentSource == "question") {
                    mView.hideTitleLayout()
                    mView.setGoneCollRecycleView(true)
                } else {
                    mView.hideTitleLayout()
                    mView.hideBottomLayout()
                    mView.setGoneCollRecycleView(true)
                }
            }
            "experience" -> {
                mView.hideTitleLayout()
                mView.hideBottomLayout()
                mView.setGoneCollRecycleView(true)
            }
            "sheet", "sheet_test_center" -> {
                // The "my" and "textbook_for_customs_my" sources hide the bottom bar and get the
                // "我的评论" title; other sheet sources keep it and show "评论".
                if (commentSource == "my" || commentSource == "textbook_for_customs_my") {
                    mView.setGoneCollRecycleView(true)
                    mView.hideBottomLayout()
                    mView.setTitle("我的评论")
                } else {
                    mView.setGoneCollRecycleView(true)
                    mView.setTitle("评论")
                }
            }
            else -> {
                if (isHomeChapter) {
                    mView.setGoneCollRecycleView(true)
                    mView.hideBottomLayout()
                    mView.setTitle(chapterName)
                } else {
                    when (commentSource) {
                        "question_my" -> {
                            mView.setGoneCollRecycleView(true)
                            mView.setTitle("我的评论")
                        }
                        "question" -> {
                            mView.setGoneCollRecycleView(true)
                            mView.setTitle("评论")
                        }
                        "sheet" -> {
                            mView.setGoneCollRecycleView(true)
                            mView.setGoneRecycleView(false)
                        }
                        "collection", "my" -> {
                            mView.hideTitleLayout()
                            mView.hideBottomLayout()
                            mView.setGoneCollRecycleView(true)
                        }
                        "course" -> {
                            mView.hideTitleLayout()
                            mView.setGoneCollRecycleView(true)
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches one page of favourite comments with the "coll" list type for the current question.
     * The rows are appended to collCommentList, and the whole list is passed to the view on every
     * page. A "-1000" placeholder is added only when page 1 comes back empty.
     */
    private fun getCollCommentList() {
        mCommentModel.getCommentByQuestionID(
            userID,
            appID,
            appType,
            tabKey,
            collCurrentPage,
            PAGE_SIZE,
            questioID,
            "coll"
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    mView.setVisibleTab(isHaveNewAndHot)
                    it.list?.apply {
                        collNoMoreData = size < PAGE_SIZE
                        forEach {
                            collCommentList.add(
                                PinnedHeaderEntity(
                                    it,
                                    2,
                                    "收藏评论"
                                )
                            )
                        }
                    }
                    if (it.list.isNullOrEmpty() && collCurrentPage == 1) {
                        val instance = CommentListItemBean()
                        instance.comment_id = "-1000"
                        collCommentList.add(
                            PinnedHeaderEntity(
                                instance,
                                2,
                                "收藏评论"
                            )
                        )
                    }
                    mView.showCollCommentdata(collCommentList)
                    if (collCurrentPage == 1) {
                        mView.refreshSuccess()
                    } else {
                        mView.loadMoreSuccess()
                    }
                    mView.hideDialog()
                }, {
                    mView.hideDialog()
                    if (collCurrentPage == 1) {
                        mView.refreshSuccess()
                    } else {
                        // A failed later page is rolled back so that the next loadMoreCollData
                        // requests it again.
                        collCurrentPage--
                        mView.loadMoreSuccess()
                    }
                }
            )
            .apply {
                addDispose(this)
            }
    }

    /**
     * Called after each successful main-list response. Sheet, course and "forum_all" get the two
     * tabs 最热 and 最新, which are always visible. Other tabs get a third tab, 收藏, that matches
     * position 2 in getCommentAd. There the bar is visible only for the "question" source, which
     * also reloads favourites from page 1 on every main-list success.
     */
    private fun setSegmentTabData() {
        if (tabKey == "sheet" || tabKey == "sheet_test_center") {
            val tabName = arrayOf("最热", "最新")
            mView.setVisibleTab(true)
            mView.showTab(tabName)
        } else if (tabKey == "course") {
            val tabName = arrayOf("最热", "最新")
            mView.setVisibleTab(true)
            mView.showTab(tabName)
        } else {
            if (commentSource == "forum_all") {
                val tabName = arrayOf("最热", "最新")
                mView.setVisibleTab(true)
                mView.showTab(tabName)
            } else {
                val tabName = arrayOf("最热", "最新", "收藏")
                mView.setVisibleTab(commentSource == "question")
                if (commentSource == "question") {
                    refreshCollData()
                }
                mView.showTab(tabName)
            }
        }
    }

    /**
     * The second flag is true unless the screen already lists the user's own comments
     * ("question_my" or either textbook "my" source) or is the sheet source or tabType "101".
     */
    override fun setCommentIsHaveMy() {
        mView.showMyCommentStatus(
            isHaveMyComment,
            !(commentSource == "question_my"
                    || commentSource == "textbook_for_customs_clearance_my"
                    || commentSource == "textbook_for_customs_my"
                    || commentSource == "sheet" || tabType == "101")
        )
    }
}
