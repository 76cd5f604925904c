/*
 * Declares the view and presenter pair for a calendar-driven live course list: the presenter
 * fetches live dates for the calendar, then loads the list for a chosen year, month and day, and
 * handles booking, praise or share, and watch clicks per item.
 */
package com.lorlezo.module_course.contract

import com.haibin.calendarview.Calendar
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate

/**
 * 直播列表接口
 */
interface CourseLiveListContract {

    /**
     * Calendar is the haibin calendar view's day type, and showCalendarDate receives those days
     * keyed by string.
     */
    interface View : IBaseView {
        /**
         * 是否是在视频界面打开的 根据tab传的属性判断
         */
        fun getIsAll(): Boolean

        /**
         * 关闭课程洗阅弹窗
         */
        fun closeDialogInUi(content: String)

        /**
         * 日期展示
         */
        fun showCalendarDate(map: HashMap<String, Calendar>)

        /**
         * 数据展示
         */
        fun showLiveList(list: ArrayList<ItemCourseLiveDate>)

        /**
         * Takes no list, so it redraws the data the adapter already holds.
         */
        fun adapterRefresh()

        /**
         * 展示解锁弹窗
         */
        fun showUnlockingDialog(item: ItemCourseLiveDate?)
    }

    interface Presenter : IPresenter<View> {
        /**
         * 获取直播日期
         */
        fun getLiveDateList()

        /**
         * 获取直播列表数据
         */
        fun findLiveList(year: Int?, month: Int?, day: Int?)

        /**
         * 直播制作点击
         */
        fun liveMakeClick(item: ItemCourseLiveDate?)

        /**
         * 预约或者点赞分享
         */
        fun addPraiseShare(item: ItemCourseLiveDate?)

        /**
         * 进入课程观看
         */
        fun goCourseClick(item: ItemCourseLiveDate?)
    }
}
