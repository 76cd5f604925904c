/*
 * Declares the view and presenter pair for a course home page that lists free trial classes and
 * opens a class's details; the view gets a nullable list and has a separate callback for the empty
 * layout.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean

interface CourseHomePageContract {
    interface View : IBaseView {
        /** 添加视频列表  */
        fun showGratisClassList(list: List<CourseClassBean>?)

        /** 展示没有视频版面  */
        fun showNoCourseLayout()
    }

    interface Presenter : IPresenter<View> {
        /**
         * 获取免费试听列表
         */
        fun getGratisClassList()

        /**
         * 跳详情
         * @param item 课程
         */
        fun toDetails(item: CourseClassBean?)

    }
}
