/*
 * Shows the user's collected videos in a list that is loaded and reloaded through the presenter.
 * initView sets up the list, and initData asks the presenter for the collected videos, which come
 * back through showCollectList. A "video_coll_change" event calls postEventResume, and
 * onEventResume collapses the list and runs the same load again. Play taps go to the presenter.
 */
package com.lorlezo.module_course.fragment

import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseVideoCollectAdapter
import com.lorlezo.module_course.contract.CourseVideoCollectContract
import com.lorlezo.module_course.presenter.CourseVideoCollectPresenter
import kotlinx.android.synthetic.main.fragment_course_video_collect.*

class CourseVideoCollectFragment : RealVisibleHintBaseFragment<String,CourseVideoCollectContract.View,CourseVideoCollectContract.Presenter>(), CourseVideoCollectContract.View{


    override fun getPresenter(): IPresenter<CourseVideoCollectContract.View> {
        return mPresenter
    }

    var mAdapter = CourseVideoCollectAdapter(ArrayList())
    var mPresenter = CourseVideoCollectPresenter()

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_video_collect
    }

    override fun initView() {
        // Pull-to-refresh and load-more are both off, so the data is fetched only by initData and
        // onEventResume.
        refreshLayoutVideo.setEnableRefresh(false)
        refreshLayoutVideo?.setEnableLoadMore(false)
        mAdapter.emptyView = showNullDataView("暂无收藏")
        // A null playBean returns from the lambda only, so the tap is ignored and goToPlay is not
        // called.
        mAdapter.setToPlayListener { bean, playBean ->
            mPresenter.goToPlay(bean, playBean ?: return@setToPlayListener)
        }
        recyclerViewVideo.linear().adapter(mAdapter)
    }

    override fun initData() {
        mPresenter.getCollectList()
    }

    override fun showCollectList(list: List<ItemVideoBean>) {
        mAdapter.setNewData(list as MutableList<ItemVideoBean>)
    }

    override fun onEventResume() {
        // Every expanded item is collapsed before the reload, and the reload then uses the same
        // path as the first load.
        mAdapter.collapseAll()
        initData()
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Only this exact event string causes a reload; any other string is ignored.
        if(selectTagEvent == "video_coll_change"){
            postEventResume()
        }
    }
}
