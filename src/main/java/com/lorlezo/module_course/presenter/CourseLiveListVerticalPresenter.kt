/*
 * Lists all live sessions in one scrolling list grouped by month, not by calendar day. getData
 * sorts the server list by start time and emits a month header row before each new month, then the
 * lives. It flags the first live on each date so the view can show that date once. The click
 * handlers route like the calendar variant, except that the DWLive login is set up with
 * setDWLiveLoginParams and then started by a separate startLogin call.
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
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.bean.course.ItemCourseLiveSection
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.CourseLiveListVerticalContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date

import java.util.Calendar

class CourseLiveListVerticalPresenter : BasePresenter<CourseLiveListVerticalContract.View>(),
        CourseLiveListVerticalContract.Presenter {
    //数据展示
    val map = HashMap<String, Calendar>()

    override fun refresh() {
    }

    /** All lives by start time: a "yyyy-MM" header a month, the first live of each day marked. */
    override fun getData() {
        addDispose(AllModelSingleton.getCourseModel().getLiveList("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    val sectionList = ArrayList<ItemCourseLiveSection>()
                    // month and day hold the last emitted "yyyy-MM" and "yyyy-MM-dd"; their
                    // starting values match no formatted date, so the first live opens a header
                    // and counts as first of its day.
                    var month = ""
                    var day = ""
                    // Formatting uses the device's default time zone, so grouping follows local
                    // dates.
                    val format = SimpleDateFormat("yyyy-MM-dd")
                    // Sorting first is what makes the header and first-of-day checks work, since
                    // each only compares with the previous live. For example, two lives on day A
                    // and one on a day in the next month yield header, live(first), live, header,
                    // live(first). A missing or non-numeric start sorts as 0 and shows on the
                    // epoch date.
                    list.sortedBy { it.started?.toLongOrNull() ?: 0 }.forEach {
                        val date = format.format(Date((it.started?.toLongOrNull() ?: 0) * 1000))
                        // The first seven characters of "yyyy-MM-dd" are the "yyyy-MM" month
                        // prefix.
                        if (date.substring(0, 7) != month) {
                            month = date.substring(0, 7)
                            sectionList.add(ItemCourseLiveSection(true, month))
                        }
                        it.setTodayFirst(date != day)
                        day = date
                        sectionList.add(ItemCourseLiveSection(it))
                    }
                    // No wait dialog is opened in getData, yet the error path still calls
                    // closeDialogInUi to report the failure.
                    mView.showData(sectionList)
                }, {
                    mView.closeDialogInUi(WebManager.setThrowable(it))
                }))
    }

    override fun liveMakeClick(item: ItemCourseLiveDate?) {
        if (item == null) {
            return
        }
        if (item.is_unlock == "0" && item.unlock_type == "40") {
            mView.showUnlockingDialog(item)
        }else if (item.is_unlock == "0" && item.unlock_type != "40") {
            // Locked lives without unlock_type "40" go to the shop page.
            goToShop("${item.cate_id}", item.is_chapter!!, item.title!!, item.app_id, item.app_type)
        } else if (item.is_unlock == "1" && item.is_on_air == "1") {
            //跳转直播
            val info = LoginInfo()
            info.roomId = item.rooms_id
            info.userId = "YOUR_CC_USER_ID"
            info.viewerName = UserUtils.getUserName()
            mView.showWaitDialog("正在加载直播间...")
            // The listener and login info are registered first, and startLogin() then runs with
            // them, so the two calls must stay in this order.
            DWLive.getInstance().setDWLiveLoginParams(object : DWLiveLoginListener {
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
            }, info)
            DWLive.getInstance().startLogin()
        } else if (item.is_make == "1") {
            //已经预约
            ToastUtils.showShort("已经预约该直播")

        } else {
            // Books a live that is unlocked but not on air and not yet booked, as in the calendar
            // variant.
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
            // An unlocked live does nothing here; any other is_unlock value goes to the shop.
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
                    // Marks the item booked in place so the redraw shows it without reloading the
                    // list.
                    item.is_unlock = "1"
                    item.is_make = "1"
                    mView.adapterRefresh()
                }, {
                    ToastUtils.showShort(WebManager.setThrowable(it))
                }))
    }

    fun goToShop(cate_id: String, is_chapter: String, cate_name: String, app_id: String?, app_type: String?) {
        ARouterUtils.goToShopDetailActivity(cate_id, 1, app_id, app_type, mView.getCurrentContext())
    }
}
