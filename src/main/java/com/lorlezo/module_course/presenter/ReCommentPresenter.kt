/*
 * Loads the course category tabs for the view, re-checks them later for changes, and manages the
 * "continue watching" entry. getCourseHomeTabList builds an app type filter, fetches the
 * categories on an IO thread and stores the result in courseTabList. checkTabData reuses that
 * stored filter and compares the new list with courseTabList through getIsUpdate, pushing data to
 * the view only when they differ. getLastPlayHistory caches the parsed record in lastHistory and
 * mirrors it into TiKuOnLineHelper. goLastPlayHistory reads that cache, so it does nothing until a
 * history fetch has succeeded.
 */
package com.lorlezo.module_course.presenter

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.LastPlayBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.ReCommentContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class ReCommentPresenter : BasePresenter<ReCommentContract.View>(), ReCommentContract.Presenter {

    /** 当前展示的所有导航的课程分类 */
    var courseTabList: MutableList<CourseHomeTabBean>? = null

    override fun refresh() {

    }

    /**
     * Comma-joined app_type filter written by getCourseHomeTabList and reused by checkTabData. It
     * is set to null on the isOnlyLogin branch.
     */
    var appTypes: String? = null

    private var lastHistory: LastPlayBean? = null

    override fun getCourseHomeTabList(tikuTab: List<TiKuOnlineTabInfo>) {
        if (UserUtils.isOnlyLogin()) {
            appTypes = null
        } else {
            // Tabs with app_type "a" and "b" build "a,b,", and the substring drops the trailing
            // comma to give "a,b".
            val stringBuffer = StringBuffer()
            tikuTab.forEach {
                stringBuffer.append(it.app_type).append(",")
            }
            // An empty tab list skips this step, so appTypes keeps whatever value it held before.
            if (stringBuffer.isNotEmpty()) {
                appTypes = stringBuffer.substring(0, stringBuffer.length - 1)
            }
        }
        addDispose(
                AllModelSingleton.getCourseModel().getCourseCateList(appTypes)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            courseTabList = it
                            mView.setTabListData(it)
                        }, {
                            mView.showLoadFailed()
                            it.printStackTrace()
                        })
        )
    }

    /**
     * Compares the two lists position by position, so the same tabs in a different order count as
     * changed. The return inside the inline forEachIndexed exits the whole method at the first id
     * or title mismatch.
     */
    fun getIsUpdate(list1: MutableList<CourseHomeTabBean>, list2: MutableList<CourseHomeTabBean>): Boolean {
        if (list1.size != list2.size) {
            return true
        }
        list1.forEachIndexed { index, courseHomeTabBean ->
            if (courseHomeTabBean.id != list2[index].id || courseHomeTabBean.title != list2[index].title) {
                return true
            }
        }
        return false
    }

    override fun checkTabData(isDiff: (Boolean) -> Unit) {
        addDispose(
                AllModelSingleton.getCourseModel().getCourseCateList(appTypes)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // A refresh is applied only when an earlier list exists. If
                            // courseTabList is still null, the callback reports false even when
                            // new data arrived.
                            if (courseTabList != null && it != null && getIsUpdate(courseTabList!!, it)) {
                                isDiff(true)
                                courseTabList = it
                                mView.setTabListData(it)
                            } else {
                                isDiff(false)
                            }
                        }, {
                            // A failed re-check is reported as "no difference" and leaves the
                            // current tabs untouched.
                            isDiff(false)
                        })
        )
    }

    override fun setCurrentSelectTab(position: Int) {

    }

    override fun getLastPlayHistory() {
        if (UserUtils.isOnlyLogin()) {
            addDispose(AllModelSingleton.getCourseModel().getLastPlayHistory()
                    .ioToMainThread().subscribe({
                        // The body is parsed from a JSON string. A null parse result takes the
                        // hide branch below.
                        lastHistory = GsonUtils.fromJson(it, LastPlayBean::class.java)
                        TiKuOnLineHelper.setVodLastPlay(lastHistory)
                        if (lastHistory != null) {
                            mView.showLastPlayHistory(lastHistory!!)
                        } else {
                            mView.hideLastPlayHistory()
                        }
                    }, {
                        // On error, both the helper and the local cache are cleared so
                        // goLastPlayHistory has nothing stale to open.
                        TiKuOnLineHelper.setVodLastPlay(null)
                        lastHistory = null
                        mView.hideLastPlayHistory()
                    }))
        } else {
            TiKuOnLineHelper.setVodLastPlay(null)
            mView.hideLastPlayHistory()
        }
    }

    /**
     * Fetches the course of the cached record to check its unlock state before opening the player.
     * When lastHistory is null, nothing happens.
     */
    override fun goLastPlayHistory() {
        lastHistory?.let { lastPlayBean ->
            mView.showWaitDialog("")
            addDispose(AllModelSingleton.getCourseModel().getCourseInfo(lastPlayBean.class_id, "0")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ courseClassBean ->
                        mView.hideDialog()
                        // Navigation uses the fetched course id as cate_id, and the cached
                        // record's vod_id and progress so playback resumes at the saved point.
                        if (courseClassBean.is_unlock == "1") {
                            EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
                            ARouter.getInstance().build("/course/CourseVideoListActivity")
                                    .withString("cate_id", courseClassBean.id)
                                    .withString("vod_id", lastPlayBean.vod_id)
                                    .withString("vod_progress", lastPlayBean.progress)
                                    .navigation(mView.getCurrentContext())
                        } else {
                            // An expired course also hides the entry, so the user cannot tap it
                            // again.
                            ToastUtils.showShort("抱歉，该课程已过有效期，无法继续观看")
                            mView.hideLastPlayHistory()
                        }
                    }, {
                        mView.hideDialog()
                        ToastUtils.showShort(WebManager.setThrowable(it))
                        mView.hideLastPlayHistory()
                    }))
        }
    }
}
