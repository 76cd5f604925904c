/*
 * Declares the view and presenter pair for an exam-process child screen, where the presenter gets
 * an exam bean through findSingleById and the view gets tab titles, fragments and a scroll index.
 */
package com.lorlezo.module_tiku_online.contract

import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.TKExamBean

interface ExamProcessChildContract {
    /**
     * 布局部分
     */
    interface View : IBaseView{
        fun setTabData(tabList: ArrayList<String>,
                       mFragmentList: List<Fragment>,
                       scrollIndex: Int)
    }

    interface Presenter : IPresenter<View> {
        /**
         * exams is nullable, so an implementation has to handle a call made with no bean.
         */
        fun findSingleById(exams: TKExamBean?)
    }
}
