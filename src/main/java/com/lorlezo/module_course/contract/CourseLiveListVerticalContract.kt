/*
 * Declares the view and presenter pair for a vertical live course list grouped into sections: one
 * getData call loads everything, the view receives section items, and the item click methods match
 * those of the calendar-based live list contract.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemCourseLiveDate
import com.lorlezo.lib_model.bean.course.ItemCourseLiveSection

/**
 * 直播列表接口
 */
interface CourseLiveListVerticalContract {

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
         * 数据展示
         */
        fun showData(sectionList: ArrayList<ItemCourseLiveSection>)

        /**
         * Takes no argument, so it redraws the sections already passed to showData.
         */
        fun adapterRefresh()

        /**
         * 展示解锁弹窗
         */
        fun showUnlockingDialog(item: ItemCourseLiveDate?)
    }

    /**
     * Unlike the calendar list, no date is chosen here; getData has no parameters.
     */
    interface Presenter : IPresenter<View> {

        /**
         * 获取数据
         */
        fun getData()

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
