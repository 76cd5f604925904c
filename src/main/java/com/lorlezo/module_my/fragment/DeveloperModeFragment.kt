package com.lorlezo.module_my.fragment

import com.didichuxing.doraemondemo.dokit.LorleZoDoKit
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.DeveloperModeContract
import com.lorlezo.module_my.presenter.DeveloperModePresenter
import kotlinx.android.synthetic.main.fragment_developer_mode.*

/**
 * 开发者选项: fill in or clear the chapter answers of the current question bank, and switch the
 * server environment (the DoKit page).
 */
class DeveloperModeFragment : BasePresenterFragment<String, DeveloperModeContract.View, DeveloperModeContract.Presenter>(),
        DeveloperModeContract.View {
    private val mPresenter = DeveloperModePresenter()

    override fun getPresenter(): DeveloperModeContract.Presenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_developer_mode

    override fun initView() {
        super.initView()
        dev_make_record.clickWithTrigger { mPresenter.makeRecord() }
        dev_clear_answer.clickWithTrigger { mPresenter.clearUserAnswer() }
        dev_switch_env.clickWithTrigger { LorleZoDoKit().onClickWithReturn(mActivity) }
    }

    override fun showMessage(message: String) {
        dev_log.append(message + "\n")
    }
}
