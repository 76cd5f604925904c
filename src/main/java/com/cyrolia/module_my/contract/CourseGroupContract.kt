/*
 * Declares the view and presenter pair for a paged course list: the presenter loads a first page
 * or a further page, and the view gets each page with a flag saying whether more pages remain.
 */
package com.cyrolia.module_my.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean

interface CourseGroupContract {
    interface View : IBaseView{
        fun showCourseList(list: List<CourseClassBean>, haveMore: Boolean)
        fun showMoreCourseList(list: List<CourseClassBean>, haveMore: Boolean)
    }

    interface Presenter : IPresenter<View> {
        fun getCourseList()
        fun getMoreCourseList()
        /**
         * Receives the course entry that the user picked.
         */
        fun goNext(mEntity: CourseClassBean)
    }
}
