/*
 * Declares the presenter and view pair for a tabbed screen, where presenter requests lead to view
 * callbacks for the tab list, a load failure and a last-play entry.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.lib_model.bean.course.LastPlayBean
import com.lorlezo.lib_model.bean.linetiku.TiKuOnlineTabInfo

interface ReCommentContract {
    interface Presenter : IPresenter<View> {
        /**
         * The difference check is reported through the callback, not returned.
         */
        fun checkTabData(isDiff: (Boolean) -> Unit)
        fun getLastPlayHistory()
        fun getCourseHomeTabList(tikuTab: List<TiKuOnlineTabInfo>)
        fun setCurrentSelectTab(position: Int)
        fun goLastPlayHistory()
    }

    interface View : IBaseView {
        fun setTabListData(tabs: MutableList<CourseHomeTabBean>)
        fun showLoadFailed()
        /**
         * Paired with hideLastPlayHistory so the view can show or remove the last-play entry.
         */
        fun showLastPlayHistory(bean: LastPlayBean)
        fun hideLastPlayHistory()
    }
}
