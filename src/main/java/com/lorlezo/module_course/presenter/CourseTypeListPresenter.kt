/*
 * Holds the course tabs and the starting tab passed in a Bundle. initData reads them, and refresh
 * hands a mutable copy of the tabs to the view, so initData must run first or the view gets an
 * empty list.
 */
package com.lorlezo.module_course.presenter

import android.os.Bundle

import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.module_course.contract.CourseTypeListContract

class CourseTypeListPresenter : BasePresenter<CourseTypeListContract.View>(),
        CourseTypeListContract.Presenter {

    private var courseTabs= listOf<CourseHomeTabBean>()
    var startIndex:Int = 0

    override fun refresh() {
        mView.showData(courseTabs.toMutableList())
    }
    override fun initData(bundle: Bundle?) {
        // A missing bundle or position starts at tab 0.
        startIndex = bundle?.getInt("position")?:0
        val tabs = bundle?.getString("COURSE_TAB_LIST")
        // Gson yields null for a missing tab list
        courseTabs = GsonUtils.fromJson(tabs, GsonUtils.getListType(CourseHomeTabBean::class.java)) ?: listOf()

    }


}
