/*
 * Lists screenshot notes grouped by chapter and opens the note details screen for a chosen item.
 * initData asks the presenter for the screenshots, and the presenter answers through
 * showPhotosChapterList. A click stores the chosen item as JSON under "screen_shot_data" and then
 * navigates with is_local set to true. The events "DELETE_ADD_VOD_NOTE" and
 * "REFRESH_VOD_NOTE_HOME" both lead to postEventResume. The details fragment posts the second one
 * after each delete or edit.
 */
package com.lorlezo.module_course.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.VideoPhotosAdapter
import com.lorlezo.module_course.contract.VideoNotesContract
import com.lorlezo.module_course.presenter.VideoNotesPresenter
import kotlinx.android.synthetic.main.fragment_course_video_collect.*

class VideoNotesFragment :
    RealVisibleHintBaseFragment<Any, VideoNotesContract.View, VideoNotesContract.Presenter>(),
    VideoNotesContract.View {

    var mAdapter = VideoPhotosAdapter(ArrayList())
    var mPresenter = VideoNotesPresenter()

    override fun getPresenter(): IPresenter<VideoNotesContract.View> {
        return mPresenter
    }

    override fun initLayoutId() = R.layout.fragment_course_video_collect

    override fun isRefresh(): Boolean = true

    override fun initView() {
        refreshLayoutVideo.setEnableRefresh(false)
        refreshLayoutVideo?.setEnableLoadMore(false)
        mAdapter.setEmptyView(showNullDataView("暂无笔记"))
        // Type 2 is set before the adapter is attached to the list.
        mAdapter.setType(2)
        recyclerViewVideo.linear().adapter(mAdapter)
        mAdapter.setOnItemClickLis { it, childId ->
            SpMMKVUtil.getInstance().putString("screen_shot_data", GsonUtils.toJson(it))
            ARouter.getInstance()
                .build("/course/VideoNotesDetailsActivity")
                .withBoolean("is_local", true)
                .withString("child_id", childId)
                .withString("title", it.title)
                .withString("cate_id", mPresenter.classId)
                .withString("app_id", mPresenter.appId)
                .withString("app_type", mPresenter.appType)
                .navigation(mActivity)
        }
    }

    override fun initData() {
        mPresenter.getScreenShotList()
    }

    override fun showPhotosChapterList(list: List<ItemVideoBean>) {
        mAdapter.setNewData(list as MutableList<ItemVideoBean>)
    }

    override fun onEventResume() {
        // A resume repeats the same full load as the first display.
        initData()
    }

    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "DELETE_ADD_VOD_NOTE"
            ||selectTagEvent == "REFRESH_VOD_NOTE_HOME"){
            postEventResume()
        }
    }
}
