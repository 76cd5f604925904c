/*
 * Shows course videos in a pull-to-refresh list and hands loading and item clicks to a presenter.
 * The refresh gesture asks the presenter for the class list. The presenter answers through
 * showGratisClassList or showNoCourseLayout, and each of these replaces the adapter data and ends
 * the refresh. Adapter clicks go either to the presenter or to a routed screen. initView must run
 * before initData, because the refresh that initData starts depends on the listener and adapter
 * set up in initView.
 */
package com.lorlezo.module_course.fragment

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.RecycleViewDivider
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseHomePageVideoAdapter
import com.lorlezo.module_course.contract.CourseHomePageContract
import com.lorlezo.module_course.presenter.CourseHomePagePresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_course_home.*

class CourseHomePageFragment : BasePresenterFragment<String, CourseHomePageContract.View
        , CourseHomePageContract.Presenter>(), CourseHomePageContract.View {

    // Returns the same instance that this fragment also calls directly as mPresenter.
    override fun getPresenter(): IPresenter<CourseHomePageContract.View> {
        return mPresenter
    }

    var mPresenter: CourseHomePagePresenter = CourseHomePagePresenter()

    // Assigned in initView, so any show or event callback arriving before initView throws.
    lateinit var mVideoAdapter: CourseHomePageVideoAdapter

    override fun isUseEmptyView(): Boolean {
        return true
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_course_home
    }

    override fun initView() {
        super.initView()

        mVideoAdapter = CourseHomePageVideoAdapter()

        refreshLayout.setOnRefreshListener {
            mPresenter.getGratisClassList()
        }
        rv_video.layoutManager = LinearLayoutManager(mActivity)
        rv_video.adapter = mVideoAdapter
        // Adds 12dp of transparent spacing between rows.
        rv_video.addItemDecoration(RecycleViewDivider(mActivity, LinearLayoutManager.VERTICAL, SizeUtils.dp2px(12f), R.color.transparent))
        rv_video.setHasFixedSize(true)
        mVideoAdapter.setItemClickListener {
            mPresenter.toDetails(it)
        }
        // Opens the study sheet group linked to the course
        mVideoAdapter.setStudySheetClickListener {
            ARouter.getInstance().build("/online/MockaoGroupActivity")
                    .withString("category_id", it.sheet_muster_id)
                    .withString("app_id", it.app_id)
                    .withString("app_type", it.app_type)
                    .withBoolean("is_from_course", true)
                    .navigation(mActivity)
        }
    }

    override fun initData() {
        // autoRefresh fires the listener from initView, so the first load takes the same path as a
        // manual pull.
        refreshLayout.autoRefresh()
    }

    private fun finishLoad() {
        // The safe calls let this run even when the synthetic view lookup returns null.
        refreshLayout?.finishRefresh()
        // The list is not paged, so load-more is closed after every result.
        refreshLayout?.finishLoadMoreWithNoMoreData()
    }

    override fun showNoCourseLayout() {
        val view = LayoutInflater.from(mActivity).inflate(R.layout.null_course, null)
        val tvNullTips = view.findViewById<TextView>(R.id.tv_null_tips)
        tvNullTips.gravity = Gravity.CENTER_HORIZONTAL
        tvNullTips.text = "您还未加入过课程\n立即去“全部课程”中选择课程吧！"
        val btn = view.findViewById<RoundButton>(R.id.tv_to_buy_course)
        btn.setBtnSolidColor(SkinManager.get().getColor(R.color.white_ffffff))
        btn.clickWithTrigger {
            // The button only closes the host activity.
            finishActivity()
        }
        // Clearing the data first lets the adapter show the empty view set next.
        mVideoAdapter.setNewData(ArrayList())
        mVideoAdapter.setEmptyView(view)
        finishLoad()
    }

    override fun showGratisClassList(list: List<CourseClassBean>?) {
        mVideoAdapter.setNewData(list)
        finishLoad()
    }

    // Both known events only redraw the existing rows, and any other string is ignored.
    override fun receiveEvent(selectTagEvent: String) {
        if (selectTagEvent == "night_mode_change") {
            mVideoAdapter.notifyDataSetChanged()
        } else if (selectTagEvent == "update_video_history") {
            mVideoAdapter.notifyDataSetChanged()
        }
    }

}
