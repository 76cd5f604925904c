/*
 * Declares the view and presenter pair for a course screen that shows live sessions beside a video
 * list, with optional tabs, a title and a start-time display; the presenter opens, books and
 * auto-jumps to a live session, and a successful booking is reported back through
 * changeMakeAnAppointmentResult.
 */
package com.lorlezo.module_course.contract

import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.bean.course.ItemVideoBean

interface CourseVideoListContract {
    interface View : IBaseView {

        /**
         * Nullable list of live sessions; showVideoList also receives the category status and
         * flags for a big class and for a test.
         */
        fun showLiveList(list: List<ItemLiveBean>?)

        /** 显示视频列表  */
        fun showVideoList(list: List<ItemVideoBean>?, cateStatus: String, isBigClass: Boolean,isHaveTest:Boolean)

        /** 显示正在加载视图  */
        fun showNowNetView()

        /**
         * 更改预约按钮展示，预约成功后调用
         * @param live ItemLiveBean
         */
        fun changeMakeAnAppointmentResult(live: ItemLiveBean)

        /**
         * 显示开播时间
         * @param hours String
         */
        fun showHours(hours: String, isOver: Boolean)

        /** 设置tab布局  */
        fun showTab(titles: MutableList<CustomTabEntity>, index: Int)

        /** 隐藏tab布局  */
        fun hideTab()

        /** 显示头部tab样式  */
        fun showHeaderTabStyle(isHaveTeaching: Boolean)

        /**
         * 显示标题
         * @param title String
         */
        fun showTitle(title: String)


        /**
         * 关闭课程洗阅弹窗
         */
        fun closeDialogInUi(content: String)


    }

    /**
     * Each method takes a non-null ItemLiveBean, unlike the nullable lists the view receives.
     */
    interface Presenter : IPresenter<View> {
        /**
         * 跳转直播
         * @param live ItemLiveBean
         */
        fun onLiveItemClick(live: ItemLiveBean)

        /**
         * 预约
         */
        fun makeAnAppointment(live: ItemLiveBean)

        /**
         * 课程做完 自动跳转直播
         * @param live ItemLiveBean
         */
        fun goToLive(live: ItemLiveBean)
    }
}
