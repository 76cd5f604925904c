/*
 * Declares the view and presenter pair for a paged course list tied to a home tab: the presenter
 * loads pages by big category id, with page and size given as strings, and the view shows classes,
 * appends more and ends the load-more state.
 */
package com.lorlezo.module_course.contract

import android.os.Bundle
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.ItemFreeOrBoutiqueCourse

interface CourseFreeOrBoutiqueContract {
    interface View : IBaseView {
        /** 刷新列表 */
        fun refreshList()

        /**
         * haveMore tells the view whether further pages remain; showMoreClass takes the same pair
         * for appended classes.
         */
        fun showClass(list: MutableList<CourseClassBean>, haveMore: Boolean)

        /** 显示更多分类  */
        fun showMoreClass(list: MutableList<CourseClassBean>, haveMore: Boolean)

        /** 关闭上拉刷新 */
        fun finishLoadMore()

        /**
         * Returns a nullable Bundle, so the presenter must cope with a view that has no arguments.
         */
        fun getFArguments(): Bundle?
    }

    interface Presenter : IPresenter<View> {

        /**
         * 获取免费精选数据列表
         */
        fun getFreeOrBoutiqueList(big_cate_id: String, page: String, pageSize: String)

        /** 列表点击事件 */
        fun toLive(item: ItemFreeOrBoutiqueCourse?)

        fun getData(bean: CourseHomeTabBean, resetPage: Boolean)
    }

}
