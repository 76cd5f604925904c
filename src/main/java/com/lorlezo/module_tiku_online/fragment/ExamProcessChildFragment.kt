/*
 * Hosts a tab strip over a ViewPager2 of child fragments for one exam. initView styles the strip
 * and attaches the pager's adapter. initData asks the presenter to look up the exam held by the
 * activity-scoped ExamProcessViewModel. Pages and titles arrive later through the setTabData view
 * callback, which relies on the adapter initView created. Pager swipes and tab taps both update
 * currentPosition.
 */
package com.lorlezo.module_tiku_online.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewpager2.widget.ViewPager2
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.RealVisibleHintBaseFragment
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.SlidingTabLayout4
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.ExamProcessChildContract
import com.lorlezo.module_tiku_online.presenter.ExamProcessChildPresenter
import com.lorlezo.module_tiku_online.viewmodel.ExamProcessViewModel
import com.wind.me.xskinloader.SkinManager

class ExamProcessChildFragment:RealVisibleHintBaseFragment<String, ExamProcessChildContract.View, ExamProcessChildContract.Presenter>(), ExamProcessChildContract.View {

    companion object {

        /**
         * Either id may be null; they are stored in the arguments under "EXAM_ID" and "child_id".
         */
        fun getInstance(examId:String?,scrollChildId:String?): ExamProcessChildFragment {
            val fragment = ExamProcessChildFragment()
            val bundle = Bundle()
            bundle.putString("EXAM_ID", examId)
            bundle.putString("child_id", scrollChildId)
            fragment.arguments = bundle
            return fragment
        }
    }



    private var mPresenter = ExamProcessChildPresenter()
    /**
     * Scoped to the host activity, so other fragments of the same activity get this same instance.
     * It is lazy, so it is resolved only on first use, after mActivity is set.
     */
    private val examViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(ExamProcessViewModel::class.java)
    }
    override fun getPresenter(): ExamProcessChildPresenter {
        return  mPresenter
    }

    override fun initLayoutId(): Int {

        return R.layout.fragment_exam_process_child
    }

    override fun initView() {
        // Colors come from SkinManager so they follow the active skin.
        view!!.findViewById<SlidingTabLayout4>(R.id.sliding_tabLayout).setIndicatorColor(SkinManager.get().getColor(R.color.color_E6F0FF))
        view!!.findViewById<SlidingTabLayout4>(R.id.sliding_tabLayout).setTextSelectColor(SkinManager.get().getColor(R.color.blue_3982f7))
        view!!.findViewById<SlidingTabLayout4>(R.id.sliding_tabLayout).setTextUnselectColor(SkinManager.get().getColor(R.color.black_666666))
        initViewPager()
        addListener()
    }

    /**
     * Index of the page last selected, whether by swiping or by tapping a tab.
     */
    private var currentPosition = 0

    private fun initViewPager() {
        // Using childFragmentManager and this fragment's lifecycle makes the pages children of
        // this fragment.
        mAdapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        view!!.findViewById<ViewPager2>(R.id.view_pager).adapter = mAdapter
    }


    private fun addListener() {
        view!!.findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (currentPosition != position) currentPosition = position
            }
        })
        view!!.findViewById<SlidingTabLayout4>(R.id.sliding_tabLayout)
            .setOnTabSelectListener(object :
                OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    currentPosition = position
                }

                override fun onTabReselect(position: Int) {
                }
            })
    }


    override fun initData() {
        // Passes examAll from the shared view model to the presenter.
        mPresenter.findSingleById(examViewModel.examAll)
    }

    private var mAdapter: ViewPager2FragmentAdapter? = null
    /**
     * tabList gives one title per fragment; a scrollIndex of -1 means no tab is chosen here.
     */
    override fun setTabData(tabList: ArrayList<String>, mFragmentList: List<Fragment>,scrollIndex:Int) {
        // A single page gets no tab strip; two or more show it.
        if(mFragmentList.size>1){
            view!!.findViewById<SlidingTabLayout4>(com.lorlezo.module_tiku_online.R.id.sliding_tabLayout).visible()
        }else{
            view!!.findViewById<SlidingTabLayout4>(com.lorlezo.module_tiku_online.R.id.sliding_tabLayout).gone()
        }
        mAdapter?.setData(mFragmentList)
        // Bound after the adapter has its fragments, pairing the pager with the title array.
        view!!.findViewById<SlidingTabLayout4>(com.lorlezo.module_tiku_online.R.id.sliding_tabLayout)
                .setViewPager(view!!.findViewById<ViewPager2>(R.id.view_pager),tabList.toTypedArray())
        // With -1 the strip keeps whatever tab setViewPager left selected.
        if(scrollIndex != -1){
            view!!.findViewById<SlidingTabLayout4>(com.lorlezo.module_tiku_online.R.id.sliding_tabLayout)
                    .currentTab = scrollIndex
        }
    }


}
