/*
 * Shows one course's screenshots grouped under chapters and lets the user delete a screenshot or
 * jump to the video it came from. initView wires the adapter's callbacks to the presenter, and the
 * presenter reports back through the contract methods showPhotosChapterList and
 * deletePhotoSuccess. Deletion is two-step: the adapter callback asks for confirmation and calls
 * the presenter, and only deletePhotoSuccess removes the row. That method then posts a string
 * event that VideoPhotosFragment listens for.
 */
package com.lorlezo.module_course.fragment

import android.content.res.Configuration
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.help.CourseHelper
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.activity.VideoPhotosDetailsActivity
import com.lorlezo.module_course.adapter.VideoPhotosDetailsAdapter
import com.lorlezo.module_course.contract.VideoPhotosDetailsContract
import com.lorlezo.module_course.presenter.VideoPhotosDetailsPresenter
import kotlinx.android.synthetic.main.fragment_course_video_collect.*
import org.greenrobot.eventbus.EventBus

class VideoPhotosDetailsFragment : RealVisibleHintBaseFragment<Any, VideoPhotosDetailsContract.View, VideoPhotosDetailsContract.Presenter>(), VideoPhotosDetailsContract.View {
    /**
     * Starts empty and is filled only by showPhotosChapterList.
     */
    var mAdapter = VideoPhotosDetailsAdapter(arrayListOf())

    var mPresenter = VideoPhotosDetailsPresenter()

    override fun getPresenter(): IPresenter<VideoPhotosDetailsContract.View> {
        return mPresenter
    }


    override fun initLayoutId(): Int {
        return R.layout.fragment_course_video_collect
    }

    override fun initView() {
        // Refresh and load-more are both off, so the list changes only through presenter callbacks
        // and event-driven reloads.
        refreshLayoutVideo.setEnableRefresh(false)
        refreshLayoutVideo?.setEnableLoadMore(false)
        mAdapter.emptyView = showNullDataView("暂无截图")
        recyclerViewVideo.linear().adapter(mAdapter)
        mAdapter.setOnDeleteClickLis { bean ->
            DialogHelper.showDialog(
                mActivity,
                "确定要删除此截图吗？",
                null, "确定", false
            ) {
                // Only a confirmed dialog calls deletePhoto. The row stays in the adapter until
                // the presenter calls deletePhotoSuccess.
                if (it) {
                    mPresenter.deletePhoto(bean)
                }
            }
        }
        mAdapter.setOnToPlayLis {
            // Assigned before navigating, so the shared field already holds this presenter's list
            // when the player route opens.
            CourseHelper.playVodList = mPresenter.getVodList()
            EventBus.getDefault().post("EXIT_PICTURE_IN_PICTURE")
            // vod_id and vod_progress come from the tapped item, with vod_progress carrying its
            // vod_time. Title and cate_id come from the presenter.
            ARouter.getInstance().build("/course/NetVideoPlayActivity").withString("title", mPresenter.parentTitle).withString("cate_id", mPresenter.classId).withString("vod_id", it.vod_id).withString("vod_progress", it.vod_time).navigation(mActivity)
        }
    }

    override fun initData() {
        mPresenter.getScreenShotList(false)
    }

    override fun setTitle(title: String) {
        (mActivity as VideoPhotosDetailsActivity).setDefaultTitle(title)
    }


    override fun showPhotosChapterList(list: List<ItemVideoBean>) {
        // The cast needs a mutable list at runtime, such as an ArrayList. A read-only List
        // implementation would throw ClassCastException here.
        mAdapter.setNewData(list as MutableList<ItemVideoBean>)
        // Called after setNewData so that every chapter group in the new data is shown opened.
        mAdapter.expandAll()
    }

    override fun deletePhotoSuccess(bean: ItemVideoBean) {
        mAdapter.removeItem(bean)
        // VideoPhotosFragment matches this tag in receiveEvent, so its list reloads after a delete
        // here.
        EventBus.getDefault().post("REFRESH_SCREEN_SHOT_HOME")
    }

    override fun onEventResume() {
        mPresenter.getScreenShotList(true)
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Every other tag is ignored.
        if (selectTagEvent == "DELETE_ADD_SCREEN_SHOT") {
            postEventResume()
        }
    }

    override fun isRefresh(): Boolean {
       return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds all visible rows so that item layouts are redrawn for the new configuration.
        mAdapter?.notifyDataSetChanged()
    }
}
