/*
 * Presenter for the course download view. Its refresh does nothing, and it adds no behaviour to
 * BasePresenter.
 */
package com.lorlezo.module_course.presenter

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.module_my.contract.CourseDownContract

class CourseDownPresenter : BasePresenter<CourseDownContract.View>(), CourseDownContract.Presenter {

    override fun refresh() {

    }

}
