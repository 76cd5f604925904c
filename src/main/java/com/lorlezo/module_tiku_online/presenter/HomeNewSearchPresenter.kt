/*
 * Drives a question-bank search screen: it reads the app id, app type and jump target from a
 * Bundle, runs paged keyword searches, and builds the hot-message and exam tabs. Search results
 * flow from homeSearch into flatMap, where each answer is converted and grouped by case id, and
 * then into a second request for the case titles before they reach the view. The search state
 * (page, keyword, collected case ids and materials) is shared across the pages of one keyword and
 * is reset by refreshData. queryHotMessages feeds checkHotExamTab, which may start
 * getSearchKeyword; searchData uses those keywords to send matching searches to the keyword
 * layout.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.app.ImageTabBean
import com.lorlezo.lib_model.bean.linetiku.HomeMessageItemBean
import com.lorlezo.lib_model.bean.tiku.CaseTitlesBean
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.QuestionAdapterBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.TransUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.HomeNewSearchContract
import com.lorlezo.module_tiku_online.fragment.TKSearchExamFragment
import com.lorlezo.module_tiku_online.fragment.TKSearchHotFragment

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeNewSearchPresenter : BasePresenter<HomeNewSearchContract.View>(), HomeNewSearchContract.Presenter {
    /**
     * 考点列表
     */
    private var currentPage = 1
    private var PAGE_SIZE = 20
    /**
     * Case ids collected over all pages of the current keyword. The set is cleared only on a new
     * keyword or a keyword-layout hit, so each page asks for the titles of every id seen so far.
     * For example, page 1 with ids 12 and 30, then page 2 with id 45, sends "12,30,45".
     */
    private val caseTitleIdSet = HashSet<String>()
    var caseTitleList = mutableListOf<CaseTitlesBean>()
    /**
     * Materials also build up across pages, and the whole list is passed to the view on every
     * page.
     */
    var materialList = mutableListOf<MaterialsBean>()

    /**
     * 全部搜索，缓存搜索热词，减少搜索量
     */
    var appId = ""
    var appType = ""
    var isExamProgress = false
    /**
     * This list is filled only when the exam tab is enabled. A keyword found here makes searchData
     * show the keyword layout instead of querying.
     */
    private var searchKeywords = mutableListOf<String>()
    private var currentKeyword = ""

    /**
     * 热点列表
     */
    var jumpId = ""
    var jumpType = ""
    private var messages = mutableListOf<HomeMessageItemBean>()

    /**
     * Missing bundle values fall back to empty strings or false. The app id and type go through
     * detailAppId and detailAppType.
     */
    override fun initData(bundle: Bundle?) {
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        jumpId = bundle?.getString("temp_id") ?: ""
        isExamProgress = bundle?.getBoolean("is_exam_progress") ?: false
        jumpType = bundle?.getString("home_search_type") ?: ""
    }

    override fun refresh() {
        checkSearchHistory()
        queryHotMessages()
    }

    override fun refreshData(keyword: String) {
        // A new keyword restarts at page 1 and forgets collected case ids and materials.
        currentPage = 1
        currentKeyword = keyword.trim()
        caseTitleIdSet.clear()
        materialList.clear()
        searchData()
    }

    private fun getSearchKeyword() {
        val disposable = AllModelSingleton
                .iiKuLineModel
                .getTKSearchKeyword(appId, appType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    searchKeywords = it.toMutableList()
                }, {
                    // On failure the list is emptied, so no keyword is sent to the keyword layout.
                    searchKeywords.clear()
                })
        addDispose(disposable)
    }

    override fun checkSearchHistory() {
        mView.showSearchHistory(TiKuOnLineHelper.getTKSearchHistory(appType))
    }

    override fun searchData() {
        // An empty keyword still ends the pending refresh or load-more so the view's indicator
        // stops, then shows a toast prompt.
        if (currentKeyword.isEmpty()) {
            if (currentPage == 1) {
                mView.refreshSuccess()
            } else {
                mView.loadMoreSuccess(false)
            }
            ToastUtils.showShort("请输入要搜索的内容")
            return
        }
        // History is saved before the keyword check, so keywords that open the keyword layout are
        // recorded too.
        TiKuOnLineHelper.setTKSearchHistory(appType, currentKeyword)
        caseTitleList.clear()
        if (searchKeywords.contains(currentKeyword)) {
            caseTitleIdSet.clear()
            materialList.clear()
            mView.showKeywordLayout()
            checkSearchHistory()
            return
        }
        var isHaveMore = false
        val adapterList = ArrayList<QuestionAdapterBean>()
        val disposable = AllModelSingleton
                .iiKuLineModel
                .homeSearch(UserUtils.getUserIDByAppId(appId),
                        appId,
                        appType,
                        currentKeyword,
                        currentPage,
                        PAGE_SIZE)
                .flatMap {
                    // More pages are assumed whenever this page returned any question, so an empty
                    // page ends loading.
                    isHaveMore = !it.list.isNullOrEmpty()
                    materialList.addAll(it.materials_list ?: arrayListOf())
                    it.list?.forEach { answer ->
                        TransUtils.onlineQuestionBeanToQuestionBean(
                                TiKuOnLineHelper.getCurrentAppType(),
                                TiKuOnLineHelper.getCurrentAppId(),
                                UserUtils.getUserIDByAppId(detailAppId("")),
                                answer.tab_key.emptyWithDefault("chapter"),
                                answer.tab_type.emptyWithDefault("4"),
                                answer)?.let { bean ->
                            val caseId = checkNullOrEmptyReturn0(bean.title_id)
                            // Questions with a case id become type-2 parent items that hold that
                            // one question. All others become type-1 standalone items that carry
                            // the question itself.
                            if (caseId != "0") {
                                caseTitleIdSet.add(caseId)
                                val parent = QuestionAdapterBean()
                                with(parent) {
                                    questionParentId = caseId
                                    questionList = arrayListOf(bean)
                                    itemQType = 2
                                }
                                adapterList.add(parent)
                            } else {
                                val origin = QuestionAdapterBean()
                                with(origin) {
                                    questionId = bean.question_id
                                    question = bean
                                    itemQType = 1
                                }
                                adapterList.add(origin)
                            }
                        }
                    }
                    // With no case ids there is no title request; an empty title list is emitted
                    // so the subscriber still runs.
                    if (caseTitleIdSet.isEmpty()) {
                        return@flatMap Observable.just(arrayListOf<CaseTitlesBean>())
                    } else {
                        return@flatMap AllModelSingleton
                                .iiKuLineModel
                                .getCaseCommonTitles(appId,
                                        appType,
                                        caseTitleIdSet.joinToString(",") { it })
                    }
                }.ioToMainThread()
                .subscribe({
                    caseTitleList = it.toMutableList()
                    // Page 1 replaces the view's content and ends the refresh. Later pages append
                    // and report whether more pages exist.
                    if (currentPage == 1) {
                        mView.showSearchResult(adapterList, materialList, caseTitleList)
                        mView.refreshSuccess()
                    } else {
                        mView.showSearchMoreResult(adapterList, materialList, caseTitleList)
                        mView.loadMoreSuccess(isHaveMore)
                    }
                    checkSearchHistory()
                }, {
                    // On failure, items converted before the error are still shown, and the
                    // loading state is closed the same way as on success.
                    if (currentPage == 1) {
                        mView.showSearchResult(adapterList, materialList, caseTitleList)
                        mView.refreshSuccess()
                    } else {
                        mView.showSearchMoreResult(adapterList, materialList, caseTitleList)
                        mView.loadMoreSuccess(isHaveMore)
                    }
                    checkSearchHistory()
                })
        addDispose(disposable)
    }

    override fun loadMoreData() {
        // The page is always above 1 here, so searchData takes its append path.
        currentPage += 1
        searchData()
    }

    override fun queryHotMessages() {
        // Every message gets item_type 2. The one whose id equals jumpId is moved to the front
        // unless in exam-progress mode, and the new first item gets item_type 1. For example, ids
        // [a,b,c] with jumpId c become [c,a,b], with c as type 1.
        val disposable = AllModelSingleton
                .getTKUserModel()
                .getHomeHotMessage()
                .map { it.orEmpty().toMutableList() }
                .doOnNext { list ->
                    var findPos = -1
                    list.forEachIndexed { index, it ->
                        it.item_type = 2
                        if (jumpId.isNotEmpty() && !isExamProgress && jumpId == it.id) {
                            findPos = index
                        }
                    }
                    if (findPos != -1) {
                        list.getOrNull(findPos)?.let {
                            list.removeAt(findPos)
                            list.add(0, it)
                        }
                    }
                    list.getOrNull(0)?.item_type = 1
                }.ioToMainThread().subscribe({
                    messages = it
                    checkHotExamTab(it.isNotEmpty())
                }, {
                    // A failed load leaves no messages, so only the exam tab can appear.
                    messages = arrayListOf()
                    checkHotExamTab(false)
                })
        addDispose(disposable)
    }

    override fun getHotMessages(): List<HomeMessageItemBean> {
        return messages
    }

    /**
     * Tab order is fixed: the hot tab comes first when there are messages, then the exam tab when
     * the question tab's is_examlc is "1".
     */
    private fun checkHotExamTab(isHaveHot: Boolean) {
        val imageTabList = ArrayList<ImageTabBean>()
        val fragmentList = ArrayList<Fragment>()
        if (isHaveHot) {
            imageTabList.add(ImageTabBean().apply {
                selectRes = com.lorlezo.module_tiku_online.R.drawable.ic_search_tab_hot
                unSelectRes = com.lorlezo.module_tiku_online.R.drawable.ic_search_tab_hot
            })
            fragmentList.add(TKSearchHotFragment.newInstance(jumpType))
        }
        TiKuOnLineHelper.getQuestionTab(appType)?.let {
            if (it.is_examlc == "1") {
                getSearchKeyword()
                imageTabList.add(ImageTabBean().apply {
                    selectRes = com.lorlezo.module_tiku_online.R.drawable.ic_search_tab_exam_y
                    unSelectRes = com.lorlezo.module_tiku_online.R.drawable.ic_search_tab_exam_n
                })
                // The jump id reaches the exam fragment only in exam-progress mode; otherwise it
                // is used to reorder the hot list.
                fragmentList.add(TKSearchExamFragment.newInstance(appId, appType, if (isExamProgress) jumpId else ""))
            }
        }
        // With neither tab, the tab area is hidden.
        if (imageTabList.isEmpty()) {
            mView.hideHotExamTab()
        } else {
            mView.showHotExamTab(imageTabList, fragmentList)
        }
    }
}
