/*
 * Declares the MVP contract for a chapter list. getData on the presenter pairs with
 * showChapterList on the view, and the list may be null. setListEmptyView takes a style value, and
 * loadFailed reports a failed load.
 */
package com.lorlezo.lib_comment.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.OnLineChapterBean

interface CommentSubjectContract {
    interface Presenter : IPresenter<View> {
        /**
         * 加载数据
          */
        fun getData()

    }

    interface View : IBaseView {
        /**
         * 显示章节列表数据
          */
        fun showChapterList(chapterList: MutableList<OnLineChapterBean>?)

        /**
         * 显示空页面
          */
        fun setListEmptyView(style: Int)


        fun loadFailed()

    }
}
