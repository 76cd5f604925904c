/*
 * Lists a course's screenshot groups and opens the details screen for the group that is tapped.
 * Data flows from initData through presenter.getScreenShotList into showPhotosChapterList and then
 * into the adapter. The list reloads on either of two event tags, so changes made on the details
 * screen show up here.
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
import com.lorlezo.module_course.contract.VideoPhotosContract
import com.lorlezo.module_course.presenter.VideoPhotosPresenter
import kotlinx.android.synthetic.main.fragment_course_video_collect.*

class VideoPhotosFragment : RealVisibleHintBaseFragment<Any, VideoPhotosContract.View, VideoPhotosContract.Presenter>(), VideoPhotosContract.View {
    // Starts empty and is replaced as a whole by showPhotosChapterList.
    var mAdapter = VideoPhotosAdapter(arrayListOf())

    var mPresenter = VideoPhotosPresenter()

    override fun getPresenter(): IPresenter<VideoPhotosContract.View> {
        return mPresenter
    }


    override fun initLayoutId(): Int {
        return R.layout.fragment_course_video_collect
    }

    override fun initView() {
        refreshLayoutVideo.setEnableRefresh(false)
        refreshLayoutVideo?.setEnableLoadMore(false)
        mAdapter.emptyView = showNullDataView("暂无截图")
        recyclerViewVideo.linear().adapter(mAdapter)
        // The callback receives the tapped group and the child id sent as the child_id extra.
        mAdapter.setOnItemClickLis { it, childId ->
            //存储截图数据
            SpMMKVUtil.getInstance().putString("screen_shot_data", GsonUtils.toJson(it))
            ARouter.getInstance().build("/course/VideoPhotosDetailsActivity")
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
        // The list must be mutable at runtime, or this cast throws ClassCastException.
        mAdapter.setNewData(list as MutableList<ItemVideoBean>)
    }

    override fun onEventResume() {
        // Reuses initData, so a resume event repeats the full load.
        initData()
    }

    override fun receiveEvent(selectTagEvent: String) {
        // REFRESH_SCREEN_SHOT_HOME is posted by VideoPhotosDetailsFragment.deletePhotoSuccess, so
        // a delete there reloads this list.
        if (selectTagEvent == "DELETE_ADD_SCREEN_SHOT" || selectTagEvent == "REFRESH_SCREEN_SHOT_HOME") {
            postEventResume()
        }
    }

    override fun isRefresh(): Boolean {
        return true
    }
}
