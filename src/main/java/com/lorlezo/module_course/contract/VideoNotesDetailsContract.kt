/*
 * Declares a presenter and view for note details: the presenter returns a vod list directly,
 * deletes a note and reloads the class note list, and the view shows chapters, a deleted note and
 * a title.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.ItemVideoBean

/**
 *  @name VideoNotesDetailsContract
 */
interface VideoNotesDetailsContract {
    interface Presenter : IPresenter<View> {
        fun getVodList(): List<ItemVideoBean>
        fun deleteNote(bean: ItemVideoBean)
        fun getClassNoteList(isAddDelRef: Boolean)
    }

    interface View : IBaseView {
        fun showNotesChapterList(list: List<ItemVideoBean>)
        /**
         * The deletion request takes an ItemVideoBean, but this callback receives a CourseNotes.
         */
        fun deleteNoteSuccess(bean: CourseNotes)
        fun setTitle(title: String)
    }
}
