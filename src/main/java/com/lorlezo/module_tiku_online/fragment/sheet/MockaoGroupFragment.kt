package com.lorlezo.module_tiku_online.fragment.sheet

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lorlezo.lib_common.utils.GlideApp
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.online.CategoryInfo
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.widget.SegmentTabLayout1
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.adapter.MockaoGroupAdapter
import com.lorlezo.module_tiku_online.bean.MockaoGroupBean
import com.lorlezo.module_tiku_online.contract.MockaoGroupContract
import com.lorlezo.module_tiku_online.presenter.MockaoGroupPresenter

/**
 * The sheets of one category (mock-exam contest or a course's study sheets), grouped under their
 * sub-categories and filtered by all / unlocked / locked. An unlocked sheet opens its paper; a locked
 * one asks the server to unlock it.
 */
class MockaoGroupFragment : BasePresenterFragment<String, MockaoGroupContract.View, MockaoGroupContract.Presenter>(),
        MockaoGroupContract.View {

    private val mPresenter = MockaoGroupPresenter()
    private val mAdapter = MockaoGroupAdapter()

    override fun getPresenter(): MockaoGroupContract.Presenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_mockao_group

    override fun initView() {
        super.initView()
        // The activity hosts this page without arguments: the route's extras (category_id, app_id,
        // app_type) are this page's arguments.
        if (arguments == null) arguments = mActivity.intent.extras
        mPresenter.setAppIdType(arguments?.getString("app_id") ?: "", arguments?.getString("app_type") ?: "")
        requireView().findViewById<View>(R.id.iv_back).clickWithTrigger { mActivity.finish() }
        val rv = requireView().findViewById<RecyclerView>(R.id.rv_list)
        rv.layoutManager = LinearLayoutManager(mActivity)
        rv.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            val sheet = mAdapter.data.getOrNull(position)?.t ?: return@setOnItemClickListener
            if (sheet.is_unlock == "0") {
                mPresenter.unlock(sheet.sheet_id ?: "", sheet.sheet_type ?: "")
            } else {
                ARouterUtils.goSheetDetail(mActivity, sheet.sheet_id, sheet.sheet_type, mPresenter.appId, mPresenter.appType,
                        sheet.is_level, arguments?.getBoolean("is_from_course") ?: false)
            }
        }
        tabs().setTabData(arrayOf("全部", "已解锁", "未解锁"))
        tabs().setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mPresenter.getSelectData(position)
            }

            override fun onTabReselect(position: Int) {}
        })
    }

    private fun tabs() = requireView().findViewById<SegmentTabLayout1>(R.id.stl_select)

    override fun showSheetInfo(data: CategoryInfo) {
        requireView().findViewById<TextView>(R.id.tv_title).text = data.cate_title
        val bg = requireView().findViewById<ImageView>(R.id.iv_bg)
        if (data.bg_img.isNullOrEmpty()) {
            bg.visibility = View.GONE
        } else {
            bg.visibility = View.VISIBLE
            GlideApp.with(bg.context).load(data.bg_img).into(bg)
        }
    }

    override fun mockaoList(list: MutableList<MockaoGroupBean>) {
        mAdapter.setList(list)
    }

    override fun resetSelect() {
        tabs().currentTab = 0
    }
}
