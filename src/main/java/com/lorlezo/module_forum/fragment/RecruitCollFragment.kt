package com.lorlezo.module_forum.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.lorlezo.lib_model.adapter.ViewPager2FragmentAdapter
import com.lorlezo.lib_model.base.fragment.LazyBaseFragmentForVp2
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.module_forum.R
import com.lorlezo.module_forum.contract.RecruitCollContract
import com.lorlezo.module_forum.presenter.RecruitCollPresenter
import com.lorlezo.module_forum.viewmodel.RecruitViewModel
import kotlinx.android.synthetic.main.fragment_recruit_coll.*

/**
 * The 收藏 tab of the job-postings home: collected announcements and collected positions, each on
 * its own page. RecruitViewModel.collPageChange selects a page from elsewhere.
 */
class RecruitCollFragment : LazyBaseFragmentForVp2<String, RecruitCollContract.View, RecruitCollContract.Presenter>(), RecruitCollContract.View {
    companion object {
        fun getInstance(appId: String?, appType: String?): RecruitCollFragment {
            return RecruitCollFragment().apply {
                arguments = Bundle().apply {
                    putString("app_id", appId)
                    putString("app_type", appType)
                }
            }
        }
    }

    private val mPresenter = RecruitCollPresenter()
    private val recruitViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(RecruitViewModel::class.java)
    }

    override fun getPresenter(): IPresenter<RecruitCollContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_recruit_coll

    override fun initView() {
        super.initView()
        val adapter = ViewPager2FragmentAdapter(childFragmentManager, lifecycle)
        adapter.setData(arrayListOf(
                RecruitCollAnnouncementFragment.getInstance(arguments?.getString("app_id"), arguments?.getString("app_type")),
                RecruitCollOccupationFragment.getInstance(true, "")))
        vp_recruit_coll.adapter = adapter
        stl_recruit_coll.setViewPager(vp_recruit_coll, arrayOf("公告", "职位"))
        recruitViewModel.collPageChange.observe(viewLifecycleOwner, Observer { page ->
            page?.let { stl_recruit_coll.currentTab = it }
        })
    }
}
