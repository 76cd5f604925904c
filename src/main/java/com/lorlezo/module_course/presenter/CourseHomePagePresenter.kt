/*
 * Loads the user's own course list for the course home page and opens a tapped entry.
 * getGratisClassList checks connectivity before requesting. It then shows either the list or an
 * empty-state layout, and when offline it offers a retry that calls it again. toDetails picks the
 * group screen or the video-list screen from is_course.
 */
package com.lorlezo.module_course.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.module_course.contract.CourseHomePageContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseHomePagePresenter : BasePresenter<CourseHomePageContract.View>(), CourseHomePageContract.Presenter {
    override fun refresh() {

    }

    override fun getGratisClassList() {
        // Offline, no request is made. An empty list is shown, and the retry callback re-enters
        // this method, which checks connectivity again.
        if (NetworkUtils.isConnected()) {
            val disposable = AllModelSingleton.getCourseModel().getMyClassList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        mView.hideDialog()
                        // An empty reply is shown as the no-course layout instead of an empty
                        // list.
                        if (it.size > 0) {
                            mView.showGratisClassList(it)
                        } else {
                            mView.showNoCourseLayout()
                        }
                    }, {
                        mView.showNoCourseLayout()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                    })
            addDispose(disposable)
        } else {
            mView.showGratisClassList(arrayListOf())
            mView.showLoadDataNetError {

                getGratisClassList()
            }
        }
    }

    override fun toDetails(item: CourseClassBean?) {
        if (item != null && item.is_course == "2") {

            // Passing is_my as true makes CourseGroupPresenter.initData set isMyCourse, so that
            // screen requests its list with "1".
            ARouter.getInstance().build("/course/CourseGroupActivity")
                    .withString("group_id", item.id)
                    .withString("title", item.title)
                    .withBoolean("is_my", true)
                    .navigation(mView.getCurrentContext())

        } else {
            // This branch is also reached when item is null, and cate_id is then passed as null.
            ARouter.getInstance().build("/course/CourseVideoListActivity")
                    .withString("cate_id", item?.id)
                    .navigation(mView.getCurrentContext())
        }
    }

    var item: ItemLiveBean? = null
}
