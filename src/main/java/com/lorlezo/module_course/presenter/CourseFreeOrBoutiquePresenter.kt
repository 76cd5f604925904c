/*
 * Loads one course category page by page and opens live rooms. getData decides whether a request
 * is needed. getFreeOrBoutiqueList fetches off the main thread and delivers results on it. Both
 * share pageInfo and noMoreData, so the first page goes to showClass and later pages to
 * showMoreClass. toLive logs into a live room through DWLive and opens the player on success,
 * retrying once by way of the shared enterLiveCount.
 */
package com.lorlezo.module_course.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.bokecc.sdk.mobile.live.DWLive
import com.bokecc.sdk.mobile.live.DWLiveLoginListener
import com.bokecc.sdk.mobile.live.Exception.DWLiveException
import com.bokecc.sdk.mobile.live.pojo.LoginInfo
import com.bokecc.sdk.mobile.live.pojo.PublishInfo
import com.bokecc.sdk.mobile.live.pojo.RoomInfo
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo
import com.bokecc.sdk.mobile.live.pojo.Viewer
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.PageInfo
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse
import com.lorlezo.lib_model.extensions.uiThread
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.CourseFreeOrBoutiqueContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseFreeOrBoutiquePresenter : BasePresenter<CourseFreeOrBoutiqueContract.View>(), CourseFreeOrBoutiqueContract.Presenter {


    /**
     * Paging cursor shared by getData and the response handler. It only moves forward after a
     * successful response, so a failed request asks for the same page again.
     */
    var pageInfo: PageInfo = PageInfo()
    /**
     * Set from the size of the last response. Once true, load-more calls make no request until a
     * reset clears it.
     */
    private var noMoreData = false
    override fun refresh() {
    }


    override fun getData(bean: CourseHomeTabBean, resetPage: Boolean) {
        // A reset returns to the first page and clears the end flag, so a refresh always sends a
        // request even after the list has run out.
        if (resetPage) {
            pageInfo.reset()
            noMoreData = false
        }
        if (noMoreData) {
            // Nothing left to fetch, so only the load-more indicator is closed.
            mView.finishLoadMore()
        } else {
            getFreeOrBoutiqueList(bean.id, pageInfo.page.toString(), pageInfo.pageSize.toString())

        }
    }

    override fun getFreeOrBoutiqueList(big_cate_id: String, page: String, pageSize: String) {
            val addDispose = AllModelSingleton.getCourseModel().getClassList(big_cate_id, page, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // A short page marks the end. With pageSize "10", a reply of 7 items gives
                        // true, while exactly 10 items gives false and one more request follows.
                        noMoreData = it.size < (pageSize.toInt())
                        // isFirst is read before nextPage below, so the page just loaded decides
                        // whether the list is replaced or appended.
                        if (pageInfo.isFirst()) {
                            mView.showClass(it, noMoreData)
                        } else {
                            mView.showMoreClass(it, noMoreData)
                        }
                        pageInfo.nextPage()

                    }, {
                        ToastUtils.showShort(WebManager.setThrowable(it))
                        // The retry action asks the view to reload its list rather than calling
                        // this method directly.
                        mView.showLoadDataNetError {
                            mView.refreshList()
                        }
                    })
            addDispose(addDispose)

    }

    /**
     * Counts login retries for toLive. It is never decreased here, so after one retry has happened
     * every later login failure just closes the dialog.
     */
    var enterLiveCount: Int = 0
        get() = field

    override fun toLive(item: ItemFreeOrBoutiqueCourse?) {
        val loginInfo = LoginInfo()
        // A null item leaves the room id null.
        loginInfo.roomId = item?.rooms_id
        loginInfo.userId = "YOUR_LIVE_USER_ID"
        loginInfo.viewerName = UserUtils.getUserName()
        mView.showWaitDialog("正在加载直播间...")
        var dwLiveListener = object : DWLiveLoginListener {
            override fun onLogin(templateInfo: TemplateInfo, viewer: Viewer, roomInfo: RoomInfo, publishInfo: PublishInfo) {
                // Listener callbacks switch to the main thread before they touch the view or
                // navigate.
                uiThread {
                    mView.hideDialog()
                    ARouter.getInstance().build("/course/LivePlayActivity").navigation(mView.getCurrentContext())

                }
            }

            override fun onException(e: DWLiveException?) {
                uiThread {
                    // Retry the login once before giving up
                    if (enterLiveCount > 0) {
                        mView.hideDialog()

                    } else {
                        // The counter is raised before calling toLive again, so a second failure
                        // takes the hideDialog branch. The retry shows a fresh wait dialog.
                        enterLiveCount++
                        toLive(item)
                    }
                }

            }

        }

        DWLive.getInstance().startLogin(loginInfo, dwLiveListener)

    }

}
