package com.lorlezo.module_course.fragment

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.flyco.tablayout.listener.CustomTabEntity
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.ItemLiveBean
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseLiveListAdapter
import com.lorlezo.module_course.adapter.CourseVideoListAdapter
import com.lorlezo.module_course.contract.CourseVideoListContract
import com.lorlezo.module_course.presenter.CourseVideoListPresenter
import kotlinx.android.synthetic.main.fragment_course_video_list.*

/**
 * 课程目录（cate_id）：直播列表在上，章节 / 视频树在下，点视频进入播放页。
 */
class CourseVideoListFragment : BasePresenterFragment<String, CourseVideoListContract.View, CourseVideoListContract.Presenter>(),
    CourseVideoListContract.View {

    private val mPresenter = CourseVideoListPresenter()
    private val mVideoAdapter = CourseVideoListAdapter(mutableListOf())
    private val mLiveAdapter = CourseLiveListAdapter()

    override fun getPresenter(): IPresenter<CourseVideoListContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_course_video_list

    override fun initView() {
        mVideoAdapter.setVideoPlayListener { list, title, isVideo, id ->
            mPresenter.goToPlay(list, title, isVideo, id)
        }
        rv_course_video.linear().adapter(mVideoAdapter)
        mLiveAdapter.setMakeAnAppointmentListener { mPresenter.makeAnAppointment(it) }
        mLiveAdapter.setGoLiveHomeListener { mPresenter.onLiveItemClick(it) }
        rv_course_live.linear().adapter(mLiveAdapter)
    }

    override fun onResume() {
        super.onResume()
        // Back from the player the last-watched marker may have moved.
        mVideoAdapter.refreshHistory(mPresenter.cateId)
    }

    override fun showLiveList(list: List<ItemLiveBean>?) {
        if (list.isNullOrEmpty()) {
            rv_course_live.gone()
        } else {
            rv_course_live.visible()
            mLiveAdapter.setNewData(list)
        }
    }

    override fun showVideoList(list: List<ItemVideoBean>?, cateStatus: String, isBigClass: Boolean, isHaveTest: Boolean) {
        mVideoAdapter.setUploadStatus(cateStatus)
        mVideoAdapter.setIsBigClass(isBigClass)
        mVideoAdapter.setIsHaveTest(isHaveTest)
        mVideoAdapter.emptyView = showNullDataView("暂无视频")
        mVideoAdapter.setNewData(list?.toMutableList<MultiItemEntity>())
        mVideoAdapter.refreshHistory(mPresenter.cateId)
    }

    override fun showNowNetView() {
        mVideoAdapter.emptyView = showNullDataView("加载中…")
    }

    override fun changeMakeAnAppointmentResult(live: ItemLiveBean) {
        mLiveAdapter.notifyDataSetChanged()
        ToastUtils.showShort("预约成功")
    }

    override fun showHours(hours: String, isOver: Boolean) {
        tv_live_hours.visible()
        tv_live_hours.text = if (isOver) "直播已结束" else "开播时间：$hours"
    }

    override fun showTab(titles: MutableList<CustomTabEntity>, index: Int) {
    }

    override fun hideTab() {
    }

    override fun showHeaderTabStyle(isHaveTeaching: Boolean) {
    }

    override fun showTitle(title: String) {
        (mActivity as? BaseFragmentActivity)?.setDefaultTitle(title)
    }

    override fun closeDialogInUi(content: String) {
        hideDialog()
        if (content.isNotEmpty()) {
            ToastUtils.showShort(content)
        }
    }
}
