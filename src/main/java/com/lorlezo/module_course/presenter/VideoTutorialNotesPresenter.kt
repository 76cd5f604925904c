/*
 * Loads a video's tutorial notes, keeps them in memory and matches playback progress to the note
 * segment the view should highlight. changeTutorialNotes fetches the list. While the data passes
 * through, it also finds the earliest start and the latest end, in milliseconds, across all
 * segments. findIndex is then called with the current progress. It uses
 * currentStartTime/currentEndTime as the cached bounds of the active segment and scrollStartTime
 * as the segment last sent to the view. The note add, delete and edit callbacks change the stored
 * list in place by adapter index and ask the view to redraw that row.
 */
package com.lorlezo.module_course.presenter

import android.os.Bundle

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.course.TutorialNotesBean
import com.lorlezo.lib_model.bean.course.VodSpeedAndStateBean
import com.lorlezo.lib_model.extensions.ioToMainThread
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.WebManager
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.VideoTutorialNotesContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class VideoTutorialNotesPresenter : BasePresenter<VideoTutorialNotesContract.View>(), VideoTutorialNotesContract.Presenter {
    var isVodShow: Boolean = false
    private var list: List<TutorialNotesBean> = ArrayList()
    private var currentStartTime = ""
    private var currentEndTime = ""
    /**
     * Earliest segment start and latest segment end in milliseconds; -1 means there is no range,
     * for example after an empty result or a failed load.
     */
    private var minTime = -1
    private var maxTime = -1
    var teachingFontSize = 1F
    /**
     * Start time of the segment last sent to the view through changeIndex, or "" when none is
     * active.
     */
    private var scrollStartTime = ""
    override fun initData(bundle: Bundle?) {
        isVodShow = bundle?.getBoolean("is_vod_show", false)?:false
    }

    override fun changeTutorialNotes(video: ItemVideoBean, appId: String?, appType: String?) {
        // Clear the cached segment bounds so the first findIndex after a video switch always
        // searches again.
        currentStartTime = ""
        currentEndTime = ""
        // A handurl that the helper turns into "0" means the video has no notes page, so nothing
        // is fetched.
        if (video.handurl.checkNullOrEmptyReturn0() != "0") {
            addDispose(AllModelSingleton.getCourseModel().getVodTutorialNotes(video.small_course_id, video.id, appId, appType)
                    .doOnNext {
                        // Reset before scanning, because the -1 sentinel marks the first item.
                        // Segment times are seconds in strings, so a start of "12" becomes 12000.
                        minTime = -1
                        maxTime = -1
                        it.forEach { data ->
                            if (minTime == -1) {
                                minTime = data.vod_star_time.checkNullOrEmptyReturn0().toInt() * 1000
                            } else {
                                if (data.vod_star_time.checkNullOrEmptyReturn0().toInt() * 1000 < minTime) {
                                    minTime = data.vod_star_time.checkNullOrEmptyReturn0().toInt() * 1000
                                }
                            }
                            if (maxTime == -1) {
                                maxTime = data.vod_end_time.checkNullOrEmptyReturn0().toInt() * 1000
                            } else {
                                if (data.vod_end_time.checkNullOrEmptyReturn0().toInt() * 1000 > maxTime) {
                                    maxTime = data.vod_end_time.checkNullOrEmptyReturn0().toInt() * 1000
                                }
                            }
                        }
                    }.ioToMainThread()
                    .subscribe({
                        list = it
                        if (it.isEmpty()) {
                            minTime = -1
                            maxTime = -1
                            mView.showNoTutorialNotes()
                        } else {
                            // The notes page address gets the user id appended as an extra query
                            // parameter.
                            mView.showTutorialNotes(video.handurl + "&big_user_id=" + UserUtils.getBigUserID())
                        }
                    }, {
                        minTime = -1
                        maxTime = -1
                        mView.showNoTutorialNotes()
                    }))
        } else {
            minTime = -1
            maxTime = -1
            mView.showNoTutorialNotes()
        }

    }


    override fun refresh() {
    }

    override fun setCurrentTime(start: String, end: String) {
        currentStartTime = start
        currentEndTime = end
    }

    override fun findIndex(progress: Long) {
        // Only search again when the progress has left the cached segment. The first test compares
        // against 0 when the bounds are empty, so any positive progress fails it.
        if (progress < currentStartTime.checkNullOrEmptyReturn0().toLong() * 1000
                || progress > currentEndTime.checkNullOrEmptyReturn0().toLong() * 1000) {
            // Progress outside every segment. If something was highlighted, tell the view to go
            // back to "0" once and clear the state. With no notes, maxTime is -1, so any progress
            // returns here.
            if (progress > maxTime || minTime > progress) {
                if (scrollStartTime.checkNotEmpty()) {
                    mView.changeIndex("0")
                    currentStartTime = ""
                    currentEndTime = ""
                    scrollStartTime = ""
                }
                return
            }
            // "0" is a sentinel meaning that no matching segment was found.
            scrollStartTime = "0"
            for (it in list) {
                // The start is exclusive and the end is inclusive. With segments 10–20 s and 20–30
                // s, a progress of 20000 matches only the first.
                if (progress > it.vod_star_time.checkNullOrEmptyReturn0().toLong() * 1000 &&
                        progress <= it.vod_end_time.checkNullOrEmptyReturn0().toLong() * 1000) {
                    currentStartTime = it.vod_star_time
                    currentEndTime = it.vod_end_time
                    scrollStartTime = it.vod_star_time
                    break
                }
            }
            if (scrollStartTime.checkNotEmpty()) {
                mView.changeIndex(scrollStartTime.emptyWithDefault("0"))
                // No segment contained the progress, for example in a gap between segments. Clear
                // the cache so the next call searches again.
                if (scrollStartTime == "0") {
                    currentStartTime = ""
                    currentEndTime = ""
                    scrollStartTime = ""
                }
            }
        }
    }

    override fun addNoteAfter(note: CourseNotes) {
        // vod_adapter_index is the position of the segment in the list, which is also the row the
        // view redraws.
        if (list.size > note.vod_adapter_index) {
            list[note.vod_adapter_index].note_list.add(note)
            mView.notifyIndexChange(note.vod_adapter_index)
        }
    }

    override fun deleteNoteAfter(note: CourseNotes) {
        if (list.size > note.vod_adapter_index) {
            val noteList = list[note.vod_adapter_index].note_list
            for (it in noteList) {
                if (it.id == note.id) {
                    // Break right after removing, because continuing to iterate a list after
                    // changing it can throw ConcurrentModificationException.
                    noteList.remove(it)
                    mView.notifyIndexChange(note.vod_adapter_index)
                    break
                }
            }
        }
    }

    override fun editNoteAfter(note: CourseNotes) {
        if (list.size > note.vod_adapter_index) {
            val noteList = list[note.vod_adapter_index].note_list
            for (it in noteList) {
                if (it.id == note.id) {
                    // Only the content is copied onto the stored note; its other fields stay as
                    // they are.
                    it.content = note.content
                    mView.notifyIndexChange(note.vod_adapter_index)
                    break
                }
            }
        }
    }



    override fun downTutorialNotes(video: ItemVideoBean, zipName: String, appId: String?, appType: String?) {
        mView.showWaitDialog("正在下载")
        // Asks the server for an export address; an empty result is shown as a toast instead of
        // being passed to the view.
        addDispose(AllModelSingleton.getCourseModel().getVodTeachingExport(video.id,video.parent_name,appId, appType).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            mView.hideDialog()
            if (it.checkNotEmpty()) {
                mView.downTutorialNotes(it, zipName)
            }else{
                ToastUtils.showShort("下载地址为空")
            }
        }, {
            mView.hideDialog()
            ToastUtils.showShort(WebManager.setThrowable(it))
        }))
    }

    override fun videoStateChanged(bean: VodSpeedAndStateBean, status: String) {
        // The view gets the start time of the active segment, which is "" when none is
        // highlighted.
        mView.videoStateChangedByStartTime(scrollStartTime,status)
    }

    /**
     * Jumping to a note by id also caches its bounds, so findIndex will not search again while
     * playback stays inside that segment.
     */
    override fun changeTutorialChildById(id: String) {
        for (it in list) {
            if (id == it.id) {
                currentStartTime = it.vod_star_time
                currentEndTime = it.vod_end_time
                scrollStartTime = it.vod_star_time
                mView.changeVideoProgress(currentStartTime)
                break
            }
        }
    }

}
