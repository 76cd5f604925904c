/*
 * Lists course tabs and returns the user's pick to the calling activity. showData highlights the
 * tab named by the "position" argument and installs the list. A tap on a row compares its position
 * with the presenter's startIndex to decide whether to send a result before finishing.
 */
package com.lorlezo.module_course.fragment

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.lorlezo.lib_model.adapter.AllCourseTabSelectAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.bean.course.CourseHomeTabBean
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_course.R
import com.lorlezo.module_course.contract.CourseTypeListContract
import com.lorlezo.module_course.presenter.CourseTypeListPresenter

class CourseTypeListFragment :
    RealVisibleHintBaseFragment<String, CourseTypeListContract.View,
            CourseTypeListContract.Presenter>(),
    CourseTypeListContract.View {
    private var mPresenter: CourseTypeListPresenter = CourseTypeListPresenter()
    private var mAdapter: AllCourseTabSelectAdapter = AllCourseTabSelectAdapter()

    override fun getPresenter(): CourseTypeListPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.layout_recycler_view
    }

    override fun initView() {
        super.initView()
        initRecycleView()
    }

    override fun showData(mList: MutableList<CourseHomeTabBean>?) {
        // When no "position" argument exists, tab 0 is marked current.
        mAdapter.setCurrentTabId(arguments?.getInt("position") ?: 0)
        mAdapter.setNewInstance(mList)

    }

    private fun initRecycleView() {
        mView.findViewById<RecyclerView>(R.id.recycler_view)
            .linear().let {
                mAdapter.setEmptyView(showLogoNullDataView("暂无数据"))
                // Tapping a different row, for example position 2 while startIndex is 0, sets
                // result code 1107 with "position" 2 and finishes. Tapping the starting row
                // finishes with no result set.
                mAdapter.setOnItemClickListener { adapter1, view, position ->
                    if (mPresenter.startIndex != position) {
                        val intent = Intent()
                        intent.putExtra("position", position)
                        mActivity.setResult(1107, intent)
                        finishActivity()
                    } else {
                        finishActivity()
                    }
                }
                it.adapter(mAdapter)
            }
    }
}
