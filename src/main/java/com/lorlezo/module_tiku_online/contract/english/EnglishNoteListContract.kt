/*
 * Declares the English note list contract, which covers loading the first page and loading more,
 * opening a note's question, and deleting a note at a list position.
 */
package com.lorlezo.module_tiku_online.contract.english

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.linetiku.NoteListBean

/**
 * 描述 : 英语笔记列表契约类
 */
interface EnglishNoteListContract {
    interface Presenter : IPresenter<View> {

        fun getNoteList()

        fun loadMoreNote()

        fun getQuestionById(note: NoteListBean)

        fun deleteNote(note: NoteListBean, position: Int)

    }

    interface View : IBaseView {

        /**
         * Both list callbacks carry a haveMore flag next to the notes.
         */
        fun showNoteList(list: List<NoteListBean>, haveMore: Boolean)

        fun showMoreNoteList(list: MutableList<NoteListBean>, haveMore: Boolean)

        fun deleteNoteSuccess(position: Int)

    }
}
