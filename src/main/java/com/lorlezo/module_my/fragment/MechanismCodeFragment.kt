package com.lorlezo.module_my.fragment

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.MechanismCodeContract
import com.lorlezo.module_my.presenter.MechanismCodePresenter
import kotlinx.android.synthetic.main.fragment_mechanism_code.*

/**
 * 机构码: enter the institution code; a valid one leads on to choosing the question banks it unlocks.
 */
class MechanismCodeFragment : BasePresenterFragment<String, MechanismCodeContract.View, MechanismCodeContract.Presenter>(),
        MechanismCodeContract.View {
    private val mPresenter = MechanismCodePresenter()

    override fun getPresenter(): MechanismCodeContract.Presenter = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_mechanism_code

    override fun initView() {
        super.initView()
        btn_mechanism_commit.clickWithTrigger {
            val code = et_mechanism_code.text.trim().toString()
            when {
                code.isEmpty() -> ToastUtils.showShort("请输入机构码")
                // 已使用的机构码直接去选择题库
                !et_mechanism_code.isEnabled -> goToSelectTiKu(mPresenter.mechanismCode, mPresenter.canSelectNum)
                else -> mPresenter.commitCode(code)
            }
        }
    }

    override fun showUnUseDialog() {
        ToastUtils.showShort("机构码已失效")
    }

    override fun showExplain(explain: List<String>) {
        tv_mechanism_explain.text = explain.joinToString("\n")
    }

    override fun setCode(code: String) {
        et_mechanism_code.setText(code)
    }

    override fun setCodeEdit(canEdit: Boolean) {
        et_mechanism_code.isEnabled = canEdit
    }

    override fun goToSelectTiKu(code: String, num: String) {
        ARouter.getInstance().build("/online/TiKuOnlineChooseInterestingActivity")
                .withString("from_type_", "mechanism_code")
                .withString("mechanism_code", code)
                .withString("mechanism_num", num)
                .navigation(mActivity)
    }

    /** 0 已解锁, 1 已选择题库, 2 待选择题库, 3 未使用 */
    override fun showToUnlockState(state: Int) {
        tv_mechanism_state.text = when (state) {
            0 -> "机构码已使用"
            1 -> "已选择题库"
            2 -> "请选择题库"
            else -> ""
        }
        btn_mechanism_commit.text = if (state == 2) "去选择题库" else "提交"
    }
}
