/*
 * Shows one chapter's video notes as expandable groups and lets the user delete a note, edit it,
 * or play the video from the note's saved time. initData asks the presenter for the list, and the
 * presenter answers through showNotesChapterList. A delete is confirmed in a dialog and sent to
 * the presenter, which calls back deleteNoteSuccess. An edit is made in the note dialog, whose
 * callback calls deleteNoteSuccess or editNoteSuccess here directly. Both success paths post
 * "REFRESH_VOD_NOTE_HOME" on EventBus, and a "DELETE_ADD_VOD_NOTE" event leads to postEventResume.
 */
package com.lorlezo.module_course.fragment

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.help.NoteDialogHelper
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.activity.VideoNotesDetailsActivity
import com.lorlezo.module_course.adapter.VideoNotesDetailsAdapter
import com.lorlezo.module_course.contract.VideoNotesDetailsContract
import com.lorlezo.module_course.presenter.VideoNotesDetailsPresenter
import kotlinx.android.synthetic.main.fragment_course_video_collect.*

import org.greenrobot.eventbus.EventBus

class VideoNotesDetailsFragment :
    RealVisibleHintBaseFragment<Any, VideoNotesDetailsContract.View, VideoNotesDetailsContract.Presenter>(),
    VideoNotesDetailsContract.View {

    /**
     * Starts empty and is filled only by showNotesChapterList.
     */
    var mAdapter = VideoNotesDetailsAdapter(ArrayList())
    /**
     * Held as the concrete type so the click handlers can read appId, appType, classId and
     * parentTitle, and getPresenter returns this same instance.
     */
    var mPresenter = VideoNotesDetailsPresenter()

    override fun getPresenter(): IPresenter<VideoNotesDetailsContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int = R.layout.fragment_course_video_collect

    override fun initView() {
        // Pull-to-refresh and load-more are both off, so the list changes only through presenter
        // reloads and the adapter edits below.
        refreshLayoutVideo.setEnableRefresh(false)
        refreshLayoutVideo?.setEnableLoadMore(false)
        mAdapter.setEmptyView(showNullDataView("暂无笔记"))
        recyclerViewVideo.linear().adapter(mAdapter)
        mAdapter.setOnDeleteClickLis { note ->
            DialogHelper.showDialog(
                mActivity, "确定要删除该条笔记吗？", null, "删除", false
            ) {
                // The row is removed only when the presenter reports success through
                // deleteNoteSuccess, not when the user confirms.
                if (it) {
                    mPresenter.deleteNote(note)
                }
            }
        }
        // The dialog is filled with the note's video id, time, note id and text, so saving changes
        // that existing note.
        mAdapter.setOnEditClickLis { bean ->
            NoteDialogHelper(mActivity as AppCompatActivity).showAddCourseNoteDialog(bean.vod_id,
                bean.vod_time,
                bean.id,
                null,
                bean.content,
                mPresenter.appId,
                mPresenter.appType,
                { type, note ->
                    val courseNote = note ?: return@showAddCourseNoteDialog
                    // type 3: the note was deleted from the dialog
                    if (type == 3) {
                        // The adapter is updated here without a presenter call, because the
                        // dialog's callback already carries the result.
                        deleteNoteSuccess(courseNote)
                    } else {
                        editNoteSuccess(courseNote)
                    }
                })
        }
        mAdapter.setOnToPlayLis {
            // The presenter's video list is stored in the shared CourseHelper field before the
            // player opens.
            CourseHelper.playVodList = mPresenter.getVodList()
            EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
            // Opens the player on the note's video, with vod_time as the start progress, so a note
            // taken at a given time resumes there.
            ARouter.getInstance().build("/course/NetVideoPlayActivity")
                .withString("title", mPresenter.parentTitle)
                .withString("cate_id", mPresenter.classId)
                .withString("vod_id", it.vod_id)
                .withString("vod_progress", it.vod_time)
                .navigation(mActivity)
        }
    }

    override fun isRefresh() = true

    override fun initData() {
        mPresenter.getClassNoteList(false)
    }

    /**
     * Casts the host, so this fragment works only inside VideoNotesDetailsActivity, and any other
     * host throws ClassCastException.
     */
    override fun setTitle(title: String) {
        (mActivity as VideoNotesDetailsActivity).setDefaultTitle(title)
    }

    override fun showNotesChapterList(list: List<ItemVideoBean>) {
        mAdapter.setNewData(list as MutableList<ItemVideoBean>)
        // Expands every chapter group after each data replacement, so all notes show without
        // tapping.
        mAdapter.expandAll()
    }

    override fun deleteNoteSuccess(bean: CourseNotes) {
        mAdapter.removeItem(bean)
        EventBus.getDefault().post("REFRESH_VOD_NOTE_HOME")
    }

    private fun editNoteSuccess(bean: CourseNotes) {
        mAdapter.editItem(bean)
        EventBus.getDefault().post("REFRESH_VOD_NOTE_HOME")
    }

    override fun onEventResume() {
        // Reloads with true, while the first load in initData passes false.
        mPresenter.getClassNoteList(true)
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Any other event string is ignored.
        if (selectTagEvent == "DELETE_ADD_VOD_NOTE"){
            postEventResume()
        }
    }
}
