/*
 * Drives one forum post list. initData copies filter arguments from the fragment bundle into
 * fields that every later request reads, so it must run first. onFragmentResume loads
 * child-category tabs only for the ALL type and then the first page of posts, while
 * getForumItemList pages through posts using a shared PageInfo. childTabList maps tab positions to
 * child category ids for onTagClick, and refreshTabsLocal and changeTabForPop replace it from
 * cached JSON or from a list edited in the view.
 */
package com.lorlezo.module_forum.presenter

import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.forum.ForumChildTabBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.module_forum.contract.ForumItemChildContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForumItemChildPresenter : BasePresenter<ForumItemChildContract.View>(), ForumItemChildContract.Presenter {

    var isHideSend = false
    var lineModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()
    var isRefreshTabLocal = false
    var keyword = ""
    var categoryId: String? = ""
    var categoryChildId: String? = ""
    var circleChildType: String? = ""
    private var bigUserId: String? = ""
    private var appId = ""
    private var appType = ""
    /**
     * Last tab list given to the view; positions passed to onTagClick index into it.
     */
    private var childTabList: List<ForumChildTabBean>? = null

    private var pageInfo: PageInfo = PageInfo()

    override fun initData(bundle: Bundle?) {
        categoryId = bundle?.getString("category_id")
        categoryChildId = bundle?.getString("category_child_id")
        circleChildType = bundle?.getString("category_child_type")
        bigUserId = bundle?.getString("big_user_id")
        appId = detailAppId(bundle?.getString("app_id"))
        appType = detailAppType(bundle?.getString("app_type"))
        // A missing bundle or missing key both give false.
        isHideSend = bundle?.getBoolean("FORUM_HIDE_SEND") ?: false
    }

    override fun onFragmentResume() {
        // Only the ALL type has child-category tabs; other types go straight to loading posts.
        if (circleChildType == ArouterParams.ForumType.ALL) {
            val disposable = AllModelSingleton.getForumModel()
                    .getForumChildTab(categoryId, appId, appType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        var index = -1
                        val tabNameList = ArrayList<String>()
                        // no child category chosen yet: default to the first tab
                        if (checkNullOrEmptyReturn0(categoryChildId) == "0") {
                            // An empty tab list leaves categoryChildId null, so the post request
                            // below runs without a child id.
                            categoryChildId = it.getOrNull(0)?.id
                        }
                        // Tabs with is_all "1" get is_drag "1", all others "2".
                        it.forEachIndexed { i, forumChildTabBean ->
                            forumChildTabBean.is_drag = if (forumChildTabBean.is_all == "1") {
                                "1"
                            } else {
                                "2"
                            }
                            tabNameList.add(forumChildTabBean.title ?: "")
                            // index stays -1 when no tab id matches, for example when
                            // categoryChildId is "0" or absent from the list, and the view then
                            // receives -1.
                            if (categoryChildId != "0" && categoryChildId == forumChildTabBean.id) {
                                index = i
                            }
                        }
                        this.childTabList = it
                        mView.showForumTabs(tabNameList, it, index)
                        // Posts are requested only after tabs arrive so the default child id
                        // chosen above is used; if the tab request fails, no posts are requested.
                        getForumItemList(false)
                    }, {
                        mView.showForumTabs(ArrayList(), ArrayList(), -1)
                    })
            addDispose(disposable)
        } else {
            getForumItemList(false)
        }
    }

    override fun refreshTabsLocal() {
        if (circleChildType == ArouterParams.ForumType.ALL) {
            // When nothing is stored under this key the method does nothing; it never requests
            // posts itself.
            val tabs = SpMMKVUtil.getInstance().decodeString("FORUM_SECOND_TAB_CHANGE")
            if (tabs != null) {
                val listStr = GsonUtils.fromJson<ArrayList<ForumChildTabBean>>(
                        tabs, GsonUtils.getListType(ForumChildTabBean::class.java)) as MutableList<ForumChildTabBean>
                var index = -1
                val tabNameList = ArrayList<String>()
                listStr.forEachIndexed { i, forumChildTabBean ->
                    forumChildTabBean.is_drag = if (forumChildTabBean.is_all == "1") {
                        "1"
                    } else {
                        "2"
                    }
                    tabNameList.add(forumChildTabBean.title ?: "")
                    // Unlike onFragmentResume there is no "0" check here, only plain id equality.
                    if (forumChildTabBean.id == categoryChildId) {
                        index = i
                    }

                }
                childTabList = listStr
                mView.showForumTabs(tabNameList, listStr, index)
            }
        }
    }

    override fun getForumItemList(isLoadMore: Boolean) {
        if (!isLoadMore) {
            // Refreshes and tab changes reset pageInfo before requesting; a load-more keeps the
            // page advanced by the last success.
            pageInfo.reset()
        }
        val disposable = AllModelSingleton.getForumModel()
                .getForumItemList(categoryId, categoryChildId, circleChildType, bigUserId, pageInfo.page, pageInfo.pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (isLoadMore) {
                        // hasMore is true only for a full page: with pageSize 20, 20 items means
                        // another page may exist, while 13 items ends paging.
                        mView.showMoreData(it, it.size == pageInfo.pageSize)
                    } else {
                        mView.showRefreshData(it)
                    }
                    // The page advances only on success, so a failed load-more retries the same
                    // page next time.
                    pageInfo.nextPage()
                }, {
                    mView.showDataFail(isLoadMore)
                })
        addDispose(disposable)
    }

    override fun onTagClick(position: Int) {
        // An out-of-range position or a null tab list sets categoryChildId to null before
        // reloading.
        this.categoryChildId = childTabList?.getOrNull(position)?.id
        getForumItemList(false)
    }

    override fun changeTabForPop(childTab: List<ForumChildTabBean>) {
        // Saves the new tab choice in the background without waiting, leaving out tabs with is_all
        // "1" and ignoring both result and error; the view below updates immediately either way.
        AllModelSingleton.getForumModel().addChoiceCategoryList(GsonUtils.toJson(childTab.filter {
            it.is_all != "1"
        }), categoryId)
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})
        val tabNameList = ArrayList<String>()
        this.childTabList = childTab
        var index = -1
        // Unlike the other tab builders, is_drag is not recomputed here and the given list is
        // shown as is.
        childTab.forEachIndexed { i, forumChildTabBean ->
            tabNameList.add(forumChildTabBean.title ?: "")
            if (forumChildTabBean.id == this.categoryChildId) {
                index = i
            }
        }
        mView.showForumTabs(tabNameList, childTab, index)
    }

    override fun changeKeywords(keywords: String) {
        this.keyword = keywords
    }

    override fun setHeaderStateClose() {
        SpMMKVUtil.setForumHeaderCloseShow(categoryId, categoryChildId)
    }

    override fun refresh() {

    }
}
