/*
 * Declares the presenter and view that keep tutorial notes in step with video playback. The
 * presenter takes video changes, time ranges, progress, state and note edits. The view is given an
 * index, a notes URL or the lack of one, a download, and progress or state changes keyed by time
 * strings.
 */
package com.lorlezo.module_course.contract

import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.course.VodSpeedAndStateBean

/**
 *  @name VideoTutorialNotesContract
 */
interface VideoTutorialNotesContract {
    interface Presenter : IPresenter<View> {
        fun changeTutorialChildById(id: String)
        fun changeTutorialNotes(video: ItemVideoBean, appId: String?, appType: String?)
        /**
         * Start and end are strings, like the time values the view receives.
         */
        fun setCurrentTime(start: String, end: String)
        fun downTutorialNotes(video: ItemVideoBean, zipName: String, appId: String?, appType: String?)
        fun videoStateChanged(bean: VodSpeedAndStateBean, status: String)
        /**
         * Progress arrives as a Long, whereas the view's time values are strings.
         */
        fun findIndex(progress: Long)
        fun addNoteAfter(note:CourseNotes)
        fun editNoteAfter(note:CourseNotes)
        fun deleteNoteAfter(note:CourseNotes)
    }

    interface View : IBaseView {
        fun notifyIndexChange(index: Int)
        fun showTutorialNotes(url: String)
        fun showNoTutorialNotes()
        fun downTutorialNotes(url: String, zipName: String)
        fun changeIndex(scrollStartTime: String)
        fun changeVideoProgress(time: String)
        fun videoStateChangedByStartTime(startTime: String, status: String)
    }
}
