/*
 * Shows exams for the search screen: a strip of exam titles, a countdown to the selected exam and
 * a list of that exam's items. The exam list is requested the first time the page becomes visible.
 * showExamAboutTab, the view callback, builds the tabs, wires tab selection and renders the
 * starting exam through changeExamAbout. Tapping a detail row passes its parent id and its own id
 * to the presenter.
 */
package com.lorlezo.module_tiku_online.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.tiku.ItemTKExamBean
import com.lorlezo.lib_model.bean.tiku.ItemTKExamDetailsBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.ForumSlidingTabLayout
import com.lorlezo.lib_model.widget.layout.XUILinearLayout
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.TKSearchExamAdapter
import com.lorlezo.module_tiku_online.contract.TKSearchExamContract
import com.lorlezo.module_tiku_online.presenter.TKSearchExamPresenter
import com.wind.me.xskinloader.SkinManager

class TKSearchExamFragment :
    LazyBaseFragmentForVp2<String, TKSearchExamContract.View, TKSearchExamContract.Presenter>(),
    TKSearchExamContract.View {

    companion object {
        /**
         * Arguments are stored under app_id, app_type and temp_id; a null appId or appType is
         * stored as null.
         */
        fun newInstance(appId: String?, appType: String?,jumpExamId:String) =
            TKSearchExamFragment().apply {
                val bundle = Bundle()
                bundle.putString("app_id", appId)
                bundle.putString("app_type", appType)
                //跳转到指定考试ID
                bundle.putString("temp_id", jumpExamId)
                arguments = bundle
            }
    }

    private val mAdapter: TKSearchExamAdapter by lazy {
        TKSearchExamAdapter()
    }


    var mPresenter = TKSearchExamPresenter()


    override fun initLayoutId(): Int {
        return R.layout.fragment_tk_search_exam
    }

    override fun getPresenter(): IPresenter<TKSearchExamContract.View> {
        return mPresenter
    }

    override fun initView() {
        // Requires a HomeNewSearchFragment parent, or the cast throws. The minimum height is the
        // parent's content height less 40 dp, for example 1200 px minus 120 px at 3x density gives
        // 1080 px.
        mView.findViewById<XUILinearLayout>(R.id.xll_layout).minimumHeight =
            (parentFragment as HomeNewSearchFragment).getContentMinHeight() - SizeUtils.dp2px(40f)
        // Tab text and indicator colors come from SkinManager, so they follow the active skin.
        requireView().findViewById<ForumSlidingTabLayout>(R.id.tab_tk_search_exam)
            .setTextSelectColor(
                SkinManager.get()
                    .getColor(R.color.blue_3982f7)
            )
        requireView().findViewById<ForumSlidingTabLayout>(R.id.tab_tk_search_exam)
            .setTextUnselectColor(
                SkinManager.get()
                    .getColor(R.color.black_666666)
            )
        requireView().findViewById<ForumSlidingTabLayout>(R.id.tab_tk_search_exam)
            .setIndicatorColor(SkinManager.get().getColor(R.color.color_E6F0FF))
        requireView().findViewById<RecyclerView>(R.id.rv_tk_search_exam)
            .linear().adapter(mAdapter)
        // This is a safe cast, so a missing parent only skips clearing the field's focus. Only
        // ItemTKExamDetailsBean rows start an exam, and null ids are passed as empty strings.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            (parentFragment as? HomeNewSearchFragment)?.clearETFocusable()
            adapter.data[position].let {
                if (it is ItemTKExamDetailsBean) {
                    mPresenter.toExaminationProcess(it.parent_id ?: "", it.id ?: "")
                }
            }
        }
    }

    /**
     * The request waits until the page is first shown instead of being made in initView.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mPresenter.getExamAboutList()
    }

    override fun showExamAboutTab(list: MutableList<ItemTKExamBean>, currentTime: String, scrollPosition: Int) {
        // Labels keep list order and null titles become empty, so tab position p matches list[p].
        val keys = mutableListOf<String>()
        list.forEach {
            keys.add(it.title ?: "")
        }
        requireView().findViewById<ForumSlidingTabLayout>(R.id.tab_tk_search_exam).setNewData(keys)
        // With zero or one exam the strip is hidden.
        if (list.size <= 1) {
            requireView().findViewById<ForumSlidingTabLayout>(R.id.tab_tk_search_exam).gone()
        }
        mAdapter.currentTime = currentTime
        // The listener captures this call's list and currentTime; reselecting a tab does nothing.
        requireView().findViewById<ForumSlidingTabLayout>(R.id.tab_tk_search_exam).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {
            }

            override fun onTabSelect(position: Int) {
                changeExamAbout(currentTime, list.getOrNull(position))
            }
        })
        // A value of -1 leaves the strip's tab unchanged, while the content falls back to index 0.
        // For example, 2 selects and shows list[2], and an empty list yields a null exam.
        if (scrollPosition != -1) {
            requireView().findViewById<ForumSlidingTabLayout>(R.id.tab_tk_search_exam).setCurrentTab(
                scrollPosition
            )
        }
        changeExamAbout(currentTime, list.getOrNull(scrollPosition.coerceAtLeast(0)))
    }

    private fun changeExamAbout(currentTime: String, exam: ItemTKExamBean?) {
        val currentTimeLong = checkNullOrEmptyReturn0(currentTime).toLong()
        val examTime = checkNullOrEmptyReturn0(exam?.start_time).toLong()
        // The countdown shows only when the start time is positive and has not yet passed;
        // otherwise the text view is hidden.
        if (examTime> 0 && currentTimeLong<=examTime) {
            val spanUtils = SpanUtils()
            // remaining days, counting the current day
            val day = (examTime - currentTimeLong) / (24 * 60 * 60) + 1
            // Only the day number is colored, because setForegroundColor styles the span appended
            // just before it.
            spanUtils.append("距离").append(exam?.title.toString()).append("还剩")
                .append(day.toString()).setForegroundColor(
                    SkinManager.get().getColor(com.lorlezo.lib_model.R.color.color_e85f5a)
                ).append("天")
            requireView().findViewById<TextView>(R.id.tv_tk_s_residual_time).text = spanUtils.create()
            requireView().findViewById<TextView>(R.id.tv_tk_s_residual_time).visible()
        } else {
            requireView().findViewById<TextView>(R.id.tv_tk_s_residual_time).gone()
        }
        // The list is replaced with the chosen exam's items whether or not the countdown shows.
        mAdapter.setNewInstance(exam?.list)
    }
}
