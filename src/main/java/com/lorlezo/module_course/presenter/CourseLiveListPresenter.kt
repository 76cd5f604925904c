/*
 * Drives a calendar view of live sessions. getLiveDateList loads every live once, keys each one by
 * its start day and hands the marked days to the view. findLiveList then answers a tapped day from
 * that cache without another request; the keys match only because both places build them the same
 * way, from a calendar with just year, month and day set. Taps on a live go through liveMakeClick
 * or goCourseClick. These choose between the unlock dialog, the shop page, a DWLive login that
 * opens the play screen, or a booking request in addPraiseShare.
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
import com.haibin.calendarview.Calendar
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.CourseLiveListContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CourseLiveListPresenter : BasePresenter<CourseLiveListContract.View>(),
        CourseLiveListContract.Presenter {
    //数据展示
    val map = HashMap<String, Calendar>()
    /**
     * Lives grouped under the same day key as map, rebuilt on each successful load, so
     * findLiveList only sees the latest server list.
     */
    val mapLive = HashMap<String, ArrayList<ItemCourseLiveDate>>()

    override fun refresh() {
        mView.showWaitDialog("加载中")
        getLiveDateList()
    }

    /** All lives from the server, marked on the calendar and kept by day for findLiveList. */
    override fun getLiveDateList() {
        addDispose(AllModelSingleton.getCourseModel().getLiveList("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    mView.closeDialogInUi("")
                    // Both caches are cleared only on success; after a failed load the previous
                    // days and lists stay in place.
                    map.clear()
                    mapLive.clear()
                    list.forEach {
                        // A missing start time becomes "0", so that live lands on the local date
                        // of epoch second 0.
                        val calendar = getSchemeCalendar(it.started ?: "0")
                        map[calendar.toString()] = calendar
                        // getOrPut makes one list per day, so a 9:00 and a 20:00 live on the same
                        // date share one entry, in server order.
                        mapLive.getOrPut(calendar.toString()) { ArrayList() }.add(it)
                    }
                    mView.showCalendarDate(map)
                }, {
                    mView.closeDialogInUi(WebManager.setThrowable(it))
                }))
    }

    private fun getSchemeCalendar(startTime: String): Calendar {
        val instance = java.util.Calendar.getInstance()
        // started is read as Unix seconds, so 1700000000 becomes 1700000000000 ms before the
        // local-time fields are read.
        instance.timeInMillis = (startTime.toLong()) * 1000
        val calendar = Calendar()
        calendar.year = instance.get(java.util.Calendar.YEAR)
        // java.util.Calendar counts months 0 to 11 while the view calendar uses 1 to 12, hence the
        // +1; for example, MONTH 0 is stored as month 1.
        calendar.month = instance.get(java.util.Calendar.MONTH) + 1
        calendar.day = instance.get(java.util.Calendar.DAY_OF_MONTH)
        return calendar
    }

    /**
     * Builds a key-only calendar from the view's 1-based fields, matching the keys made from start
     * times.
     */
    private fun getSchemeCalendar(year: Int, month: Int, day: Int): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        return calendar
    }

    /**
     * Any null field, or a day with no cached lives, shows an empty list rather than leaving the
     * previous day's list on screen.
     */
    override fun findLiveList(year: Int?, month: Int?, day: Int?) {
        if (year != null && month != null && day != null) {
            if (mapLive.containsKey(getSchemeCalendar(year, month, day).toString())) {
                mView.showLiveList(mapLive[getSchemeCalendar(year, month, day).toString()]!!)
            } else {
                mView.showLiveList(ArrayList())
            }
        } else {
            mView.showLiveList(ArrayList())
        }
    }

    override fun liveMakeClick(item: ItemCourseLiveDate?) {
        if (item == null) {
            return
        }
        // A locked live is routed by unlock_type: "40" opens the unlock dialog, and any other
        // value opens the shop page.
        if (item.is_unlock == "0" && item.unlock_type == "40") {
            mView.showUnlockingDialog(item)
        }else if (item.is_unlock == "0" && item.unlock_type != "40") {
            goToShop("${item.cate_id}", item.is_chapter!!, item.title!!, item.app_id, item.app_type)
        } else if (item.is_unlock == "1" && item.is_on_air == "1") {
            //跳转直播
            val info = LoginInfo()
            info.roomId = item.rooms_id
            info.userId = "YOUR_CC_USER_ID"
            info.viewerName = UserUtils.getUserName()
            // The dialog stays up until one of the two login callbacks closes it.
            mView.showWaitDialog("正在加载直播间...")
            // The play screen is opened only from onLogin, so navigation waits for a successful
            // login; a failure just closes the dialog with a message.
            DWLive.getInstance().startLogin(info, object : DWLiveLoginListener {
                override fun onLogin(
                        templateInfo: TemplateInfo,
                        viewer: Viewer, roomInfo: RoomInfo,
                        publishInfo: PublishInfo
                ) {
                    mView.closeDialogInUi("")
                    ARouter.getInstance().build("/course/LivePlayActivity")
                            .navigation(mView.getCurrentContext())
                }

                override fun onException(e: DWLiveException) {
                    mView.closeDialogInUi("登陆失败")
                }
            })
        } else if (item.is_make == "1") {
            //已经预约
            ToastUtils.showShort("已经预约该直播")

        } else {
            // Reached for a live that is unlocked but not on air and not yet booked, and also for
            // any is_unlock value other than "0" or "1" that is not booked; in both cases the live
            // is booked.
            addPraiseShare(item)
        }
    }

    override fun goCourseClick(item: ItemCourseLiveDate?) {
        if (item == null) {
            return
        }
        if (item.is_unlock == "0" && item.unlock_type == "40") {
            mView.showUnlockingDialog(item)
        }else if (item.is_unlock != "1") {
            goToShop("${item.cate_id}", item.is_chapter!!, item.title!!, item.app_id, item.app_type)
        }
    }

    /** Books the live (add_live_make), also after a praise share; the view redraws the booked item. */
    override fun addPraiseShare(item: ItemCourseLiveDate?) {
        if (item == null) {
            return
        }
        addDispose(AllModelSingleton.getCourseModel().addLiveMake(item.id ?: "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The item is changed in place to unlocked and booked, so a later tap shows
                    // the already-booked toast unless the live is on air.
                    item.is_unlock = "1"
                    item.is_make = "1"
                    mView.adapterRefresh()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    /**
     * Opens the shop detail for the category, with a fixed second argument of 1 and the view's
     * context.
     */
    fun goToShop(cate_id: String, is_chapter: String, cate_name: String, app_id: String?, app_type: String?) {
        ARouterUtils.goToShopDetailActivity(cate_id, 1, app_id, app_type, mView.getCurrentContext())
    }
}
