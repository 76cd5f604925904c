/*
 * Shows a refreshable, pageable list of course items and routes taps to the next screen.
 * Pull-to-refresh asks the presenter for the first page and load-more for the next one. The
 * presenter answers through showCourseList, which replaces the list, or showMoreCourseList, which
 * appends to it, and both settle the refresh layout's state. initData starts the first load by
 * triggering the refresh listener that initView installs, so initView must run first.
 */
package com.lorlezo.module_course.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.help.RecycleViewDivider
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.adapter.CourseGroupAdapter
import com.lorlezo.module_course.presenter.CourseGroupPresenter
import com.cyrolia.module_my.contract.CourseGroupContract
import kotlinx.android.synthetic.main.fragment_course_group.*

class CourseGroupFragment : BasePresenterFragment<String, CourseGroupContract.View, CourseGroupContract.Presenter>(),
    CourseGroupContract.View {
    // Created once on first access; getPresenter and every listener share this instance, so
    // callbacks reach the same presenter that fetched the data.
    private val mPresenter:CourseGroupPresenter by lazy { CourseGroupPresenter() }
    override fun initLayoutId(): Int {
        return R.layout.fragment_course_group
    }

    override fun getPresenter(): IPresenter<CourseGroupContract.View> {
        return mPresenter
    }


    override fun initView() {
        rv_c_refresh.setOnRefreshListener {
            mPresenter.getCourseList()
        }
        rv_c_refresh.setOnLoadMoreListener {
            mPresenter.getMoreCourseList()
        }

        rv_c_g.linear().adapter(CourseGroupAdapter().apply {
            setGoVideoClick {
                mPresenter.goNext(it)
            }
            // Opens the group screen for the item's sheet, with sheet_muster_id as category_id and
            // a flag marking that it was opened from a course.
            setStudySheetClickListener {
                ARouter.getInstance().build("/online/MockaoGroupActivity")
                    .withString("category_id",it.sheet_muster_id)
                    .withString("app_id",it.app_id)
                    .withString("app_type",it.app_type)
                    .withBoolean("is_from_course",true)
                    .navigation(mActivity)
            }
            // The safe cast skips any row that is not a CourseClassBean, so a tap on such a row
            // does nothing.
            setOnItemClickListener { adapter, view, position ->
                (adapter.data[position] as? CourseClassBean)?.run {
                    mPresenter.goNext(this)
                }
            }
        })
        // Adds a 12dp transparent gap between rows.
        rv_c_g.addItemDecoration(RecycleViewDivider(mActivity,LinearLayoutManager.VERTICAL,SizeUtils.dp2px(12f),R.color.transparent))
    }

    override fun initData() {
        // Fires the refresh listener set in initView, which makes the first getCourseList call.
        rv_c_refresh.autoRefresh()
    }

    override fun showCourseList(list: List<CourseClassBean>, haveMore: Boolean) {
        (rv_c_g.adapter as? CourseGroupAdapter)?.setNewInstance(list.toMutableList())
        rv_c_refresh.finishRefresh()
        // A fresh page with more data clears an earlier no-more-data state, so load-more works
        // again after a refresh.
        if (!haveMore) rv_c_refresh.finishLoadMoreWithNoMoreData() else rv_c_refresh.resetNoMoreData()
    }

    override fun showMoreCourseList(list: List<CourseClassBean>, haveMore: Boolean) {
        (rv_c_g.adapter as? CourseGroupAdapter)?.addData(list)
        if (haveMore) rv_c_refresh.finishLoadMore() else rv_c_refresh.finishLoadMoreWithNoMoreData()
    }
}
