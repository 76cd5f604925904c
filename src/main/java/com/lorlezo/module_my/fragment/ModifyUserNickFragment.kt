/*
 * Lets the user edit a nickname in one of two modes, chosen by the presenter's isNewUser flag. An
 * existing user uses the host activity's title bar and starts from the name in UserUtils. A new
 * user gets this layout's own title bar, pushed down by the status bar height, and starts from the
 * presenter's userName. Submitting shows a wait dialog and sends the trimmed text to the
 * presenter. The presenter reports back through modifySuccess.
 */
package com.lorlezo.module_my.fragment

import com.blankj.utilcode.util.KeyboardUtils
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.ModifyUserNickContract
import com.lorlezo.module_my.presenter.ModifyUserNickPresenter
import kotlinx.android.synthetic.main.fragment_modify_user_name.*

class ModifyUserNickFragment : BasePresenterFragment<String, ModifyUserNickContract.View, ModifyUserNickContract.Presenter>(), ModifyUserNickContract.View {

    override fun initLayoutId(): Int {
        return R.layout.fragment_modify_user_name
    }

    override fun initView() {
        super.initView()
        if (!mPresenter.isNewUser) {
            (mActivity as BaseFragmentActivity).setDefaultTitle("")
        } else {
            ll_title_bar_modify_name.topNewMarginStatusBarHeight()
            ll_title_bar_modify_name.visible()
        }
        modify_user_nick_btn.setOnClickListener {
            showWaitDialog("加载中")
            // Leading and trailing whitespace is removed before sending, so "  Tom " is submitted
            // as "Tom".
            mPresenter.modifyUserNick(modify_user_nick.text.trim().toString())
        }
        if (mPresenter.isNewUser) {
            modify_user_nick.setText(mPresenter.userName)
        } else {
            modify_user_nick.setText(UserUtils.getUserName())
        }
        iv_clear.clickWithTrigger {
            modify_user_nick.setText("")
        }
        iv_back_modify_name.clickWithTrigger {
            mActivity.onBackPressed()
        }
    }

    override fun getPresenter(): ModifyUserNickPresenter {
        return mPresenter
    }

    var mPresenter = ModifyUserNickPresenter()

    // The soft keyboard is hidden before navigating back, so it does not stay open over the
    // previous screen.
    override fun modifySuccess() {
        KeyboardUtils.hideSoftInput(mActivity)
        mActivity.onBackPressed()
    }

}
