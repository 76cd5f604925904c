/*
 * Shows one ViewPager2 page of wrong answers grouped by day in an auto-fitting grid. newInstance
 * stores its parameters in the arguments Bundle, with null strings replaced by empty strings. A
 * cell click passes the clicked index and the adapter's whole data list to presenter.getQuestion.
 * The presenter later delivers rows through showQuestionList.
 */
package com.lorlezo.module_tiku_online.fragment

import android.os.Bundle
import android.view.View

import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.bean.tiku.WrongAnswerByDayCacheBean
import com.lorlezo.lib_model.extensions.gridAutoFit80
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.DayWrongQAdapter
import com.lorlezo.module_tiku_online.contract.DayWrongAQContract
import com.lorlezo.module_tiku_online.presenter.DayWrongAQPresenter
import kotlinx.android.synthetic.main.fragment_day_w_q.*

class DayWrongAQFragment : LazyBaseFragmentForVp2<String, DayWrongAQContract.View, DayWrongAQContract.Presenter>(), DayWrongAQContract.View {
    companion object {
        /**
         * Every string argument is stored non-null, so readers of these keys get an empty string
         * rather than null.
         */
        fun newInstance(
            position: Int,
            appId: String?,
            appType: String?,
            title: String?,
            tabType: String?,
            tabKey: String?
        ): DayWrongAQFragment {
            val fragment = DayWrongAQFragment()
            val args = Bundle()
            args.putInt("position", position)
            args.putString("title", title ?: "")
            args.putString("tab_type", tabType ?: "")
            args.putString("tab_key", tabKey ?: "")
            args.putString("app_id", appId ?: "")
            args.putString("app_type", appType ?: "")
            fragment.arguments = args
            return fragment
        }
    }

    // Stays 0 when no arguments are set, because initView only overwrites it from the Bundle.
    private var position = 0
    private val mPresenter = DayWrongAQPresenter()
    // Null until initRecycleView runs, which is why showQuestionList uses ?. and does nothing
    // before then.
    var mAdapter: DayWrongQAdapter? = null
    override fun getPresenter(): DayWrongAQPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_day_w_q
    }

    override fun initView() {
        val args = this.arguments
        if (args != null) {
            position = args.getInt("position")
        }
        initRecycleView()
    }

    private fun initRecycleView() {
        val gridLayoutManager = rv_list.gridAutoFit80()
        val dayAdapter = DayWrongQAdapter()
        mAdapter = dayAdapter
        // The lambda's position parameter shadows the field and is the clicked item's index. The
        // data list is cast unchecked to the bean type the presenter expects.
        dayAdapter.setOnItemClickListener { adapter, view, position ->
            mPresenter.getQuestion(position, adapter.data as MutableList<WrongAnswerByDayCacheBean>)
        }
        // The header is inflated with no parent, so its layout params come from the adapter's
        // container.
        dayAdapter.setHeaderView(View.inflate(mActivity, R.layout.line_layout_5, null))
        dayAdapter.setEmptyView(showNullDataView())
        // gridAutoFit80 returns the configured RecyclerView, to which the adapter is attached
        // here.
        gridLayoutManager.adapter(dayAdapter)
    }

    override fun showQuestionList(list: List<WrongAnswerByDayCacheBean>) {
        mAdapter?.setList(list)
    }
}
