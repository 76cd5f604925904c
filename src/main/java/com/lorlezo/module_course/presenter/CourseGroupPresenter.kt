/*
 * Shows the courses inside one course group, ten at a time, and routes a tapped entry to the
 * matching screen. initData has to run first, because it sets groupId and isMyCourse from the
 * Bundle, and both list requests send them. getCourseList restarts at page 1. getMoreCourseList
 * continues from currentPage, which only a full page of results moves forward.
 */
package com.lorlezo.module_course.presenter

import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.cyrolia.module_my.contract.CourseGroupContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseGroupPresenter : BasePresenter<CourseGroupContract.View>(), CourseGroupContract.Presenter {
    override fun refresh() {
    }

    private var isMyCourse = false
    private var groupId = ""
    override fun initData(bundle: Bundle?) {
        // A missing bundle or key falls back to an empty id and false.
        groupId = bundle?.getString("group_id") ?: ""
        isMyCourse = bundle?.getBoolean("is_my") ?: false
    }

    private var currentPage = 1
    override fun getCourseList() {
        currentPage = 1
        // isMyCourse is sent to the model as "1" or "0".
        val disposable = AllModelSingleton.getCourseModel().getCourseGroupList(groupId, if (isMyCourse) "1" else "0", currentPage, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The page only advances on a full page of 10. A shorter reply leaves
                    // currentPage unchanged and tells the view there is no more data.
                    if (it.size >= 10) {
                        currentPage++
                    }
                    mView.showCourseList(it, it.size >= 10)
                }, {
                    // On error the view gets an empty list with the more-data flag false.
                    mView.showCourseList(arrayListOf(), false)
                })
        addDispose(disposable)
    }

    override fun getMoreCourseList() {
        // No reset here, so this reuses currentPage as the last full page left it.
        val disposable = AllModelSingleton.getCourseModel().getCourseGroupList(groupId, if (isMyCourse) "1" else "0", currentPage, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.size >= 10) {
                        currentPage++
                    }
                    mView.showMoreCourseList(it, it.size >= 10)

                }, {
                    mView.showMoreCourseList(arrayListOf(), false)
                })
        addDispose(disposable)
    }

    override fun goNext(item: CourseClassBean) {
        // is_course "2" marks a nested group, which opens this same group screen with the child's
        // id. Other entries go to the video list if unlocked ("1"), or to the shop detail page for
        // their service_id if not.
        if (item.is_course == "2") {
            ARouter.getInstance().build("/course/CourseGroupActivity")
                    .withString("group_id", item.id)
                    .withString("title", item.title)
                    .navigation(mView.getCurrentContext())
        } else {
            if (item.is_unlock == "1") {
                ARouter.getInstance().build("/course/CourseVideoListActivity")
                        .withString("cate_id", item.id)
                        .withString("from", "homePage")
                        .navigation(mView.getCurrentContext())

            } else {
                ARouterUtils.goToShopDetailActivity(item.service_id, 1, detailAppId(""), detailAppType(""), mView.getCurrentContext())

            }
        }
    }
}
