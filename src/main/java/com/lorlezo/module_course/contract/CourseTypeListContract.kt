/*
 * Declares a view that receives a nullable list of course home tabs and a presenter that adds no
 * methods beyond IPresenter.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean

interface CourseTypeListContract {

    interface View : IBaseView {

        /**
         * 展示课程类型
         * @param mList MutableList<CourseHomeTabBean>
         */
        fun showData(mList: MutableList<CourseHomeTabBean>?)

    }

    interface Presenter : IPresenter<View>
}
