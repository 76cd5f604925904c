package com.lorlezo.module_my.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.bumptech.glide.Glide
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.app.AboutWeb
import com.lorlezo.lib_model.bean.app.QqArr
import com.lorlezo.lib_model.bean.personal.UserAboutSection
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.ExamCardSectionAdapter
import com.lorlezo.module_my.contract.AboutContract
import com.lorlezo.module_my.presenter.AboutPresenter
import kotlinx.android.synthetic.main.fragment_about.*

/**
 * 关于我们: the app's version, the company site and the contact groups from the start data.
 */
class AboutFragment : BasePresenterFragment<String, AboutContract.View, AboutContract.Presenter>(), AboutContract.View {
    private val mPresenter = AboutPresenter()
    private val mAdapter = ExamCardSectionAdapter()

    override fun getPresenter(): AboutContract.Presenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_about

    override fun initView() {
        super.initView()
        about_version.text = "V${AppUtils.getAppVersionName()}"
        rv_about_qq.layoutManager = LinearLayoutManager(mActivity)
        rv_about_qq.adapter = mAdapter
    }

    override fun initData() {
        mPresenter.getAbout()
    }

    override fun showAbout(data: AboutWeb) {
        about_web_title.text = data.web_title
        about_copyright.text = data.web_copyright_title
        if (!data.about_img_url.isNullOrEmpty()) {
            Glide.with(this).load(data.about_img_url).into(about_img)
        }
        about_web_title.clickWithTrigger {
            ARouter.getInstance().build("/module_model/WebViewActivity")
                    .withString("web_view_title", data.web_title)
                    .withString("web_view_url", data.web_url)
                    .navigation(mActivity)
        }
    }

    override fun showQQList(list: List<QqArr>) {
        val sections = mutableListOf<UserAboutSection>()
        list.forEach { group ->
            sections.add(UserAboutSection(true).apply { title = group.qq_title })
            group.qq_list.forEach { qq -> sections.add(UserAboutSection(false).apply { t = qq }) }
        }
        mAdapter.setList(sections)
    }
}
