package com.lorlezo.module_my.fragment.customer

import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.personal.CustomInfoBean
import com.lorlezo.lib_model.bean.personal.CustomIssueFooterNode
import com.lorlezo.lib_model.bean.personal.CustomIssueTypeBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.WxTeacherServiceUtil
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.CustomCategoryAdapter
import com.lorlezo.module_my.contract.CustomCenterContract
import com.lorlezo.module_my.presenter.CustomCenterPresenter
import kotlinx.android.synthetic.main.fragment_custom_center.*

/**
 * 客服中心: the WeChat customer service and the common questions by category; each category shows
 * two questions and unfolds to the rest.
 */
class CustomCenterFragment : BasePresenterFragment<String, CustomCenterContract.View, CustomCenterContract.Presenter>(),
        CustomCenterContract.View {
    private val mPresenter = CustomCenterPresenter()
    private val mAdapter = CustomCategoryAdapter()

    override fun getPresenter(): CustomCenterContract.Presenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_custom_center

    override fun initView() {
        super.initView()
        custom_back.clickWithTrigger { finishActivity() }
        custom_wx_service.clickWithTrigger { WxTeacherServiceUtil.goWxService(mActivity) }
        rv_custom_issue.layoutManager = LinearLayoutManager(mActivity)
        rv_custom_issue.adapter = mAdapter
    }

    override fun showCustomInfo(bean: CustomInfoBean) {
        custom_wx_num.text = bean.wx_num
        if (!bean.qr_code.isNullOrEmpty()) {
            Glide.with(this).load(bean.qr_code).into(custom_qr_code)
        }
    }

    override fun showNoNet() {
        custom_tips.text = getString(R.string.my_no_net)
    }

    override fun showHotIssueList(list: List<CustomIssueTypeBean>) {
        custom_tips.text = ""
        list.forEach {
            it.iconRes = R.drawable.my_issue_icon
            it.childNode.clear()
            // 前两个问题显示在分类里，其余的展开后显示
            it.childNode.addAll(it.problem_list.drop(2))
            it.footer = CustomIssueFooterNode()
        }
        mAdapter.setList(list)
    }
}
