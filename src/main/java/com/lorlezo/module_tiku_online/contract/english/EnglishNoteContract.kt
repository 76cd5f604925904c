/*
 * Declares the English notes screen contract, in which the presenter loads chapters and switches
 * top-level tabs and the view shows chapters with a total.
 */
package com.lorlezo.module_tiku_online.contract.english

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.EnglishNoteChapterBean

/**
 * 描述 : 英语笔记界面契约类
 */
interface EnglishNoteContract {
    interface Presenter : IPresenter<View> {
        fun getChapterList()
        /**
         * 切换一级列表
         */
        fun changeTab(index: Int)
    }

    interface View : IBaseView {

        /**
         * The chapter list may be null.
         */
        fun showChapterList(list: MutableList<EnglishNoteChapterBean>?, totalNum: Int)

        fun changeFirstTab()

    }
}
