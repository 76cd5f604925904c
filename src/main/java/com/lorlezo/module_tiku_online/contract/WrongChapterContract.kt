/*
 * Declares the view and presenter pair for the wrong-question chapter list. The presenter loads
 * data, resets or changes the popup filter selection, and toggles chapter checks. The view shows
 * the chapter list, the filter tab layout, a load failure or an empty-list state.
 */
package com.lorlezo.module_tiku_online.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.OnLineChapterBean

/**
 * Description:在线题库 错题大章节
 */
interface WrongChapterContract {
    interface View : IBaseView {
        fun showChapterList(chapterList: List<OnLineChapterBean>)//展示章节列表
        /**
         * When isScroll is true, the tab layout is shown in its scrolling form.
         */
        fun showSiftLayout(content: String, isScroll: Boolean)//展示筛选tabLayout
        fun hideSiftLayout()//隐藏筛选tabLayout
        fun loadFailed()//加载失败
        /**
         * The empty-view state is chosen by an integer style code.
         */
        fun setListEmptyView(style: Int)//设置ListEmptyView状态
    }

    interface Presenter : IPresenter<View> {
        fun getData()
        fun resetPopSelect()
        /**
         * Takes five string filter values at once, in the order cut, year tag, year, type and
         * wrong type.
         */
        fun changePopSelect(cutTemp:String, yearTag:String, yearTemp:String, typeTemp:String, wrongTemp:String)
        /**
         * Sets the check state of the given chapter to the passed Boolean.
         */
        fun changeCheckStatus(bean: OnLineChapterBean,isCheck:Boolean)
    }
}
