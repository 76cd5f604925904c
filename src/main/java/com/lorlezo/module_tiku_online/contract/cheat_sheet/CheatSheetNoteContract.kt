/*
 * Declares the view and presenter pair for cheat-sheet lecture notes. The presenter loads the
 * first page, loads more, changes the sort order and handles a deleted note. The view shows the
 * first list or an appended list with a has-more flag, and a count description.
 */
package com.lorlezo.module_tiku_online.contract.cheat_sheet

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.comment.CommentListItemBean

/**
 * Description:小抄听课笔记
 */
interface CheatSheetNoteContract {
    interface View : IBaseView {
        /**
         * The first page replaces the list, and haveMore tells the view whether further loading is
         * possible.
         */
        fun showNoteList(data: MutableList<CommentListItemBean>, haveMore: Boolean)
        /**
         * Appends a further page, and its flag works the same way as in showNoteList.
         */
        fun showMoreNoteList(data: MutableList<CommentListItemBean>, haveMore: Boolean)
        fun showCountDes(des: String)
    }

    interface Presenter : IPresenter<View> {
        fun getSheetNoteList(sheetId: String,appId:String,appType:String)
        fun deleteSuccess(bean: CommentListItemBean)
        /**
         * Changes the order for the same sheet and app identifiers that the note-list calls use.
         */
        fun changeOrder(sheetId: String, order: String,appId:String,appType:String)
        fun getMoreSheetNoteList(sheetId: String,appId:String,appType:String)
    }
}
