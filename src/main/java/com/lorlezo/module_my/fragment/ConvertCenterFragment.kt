/*
 * Lets the user enter an activation code and shows a list of past activation records. The convert
 * button sends the trimmed code to the presenter only when a code is entered and the network is
 * connected. The presenter reports back through showConvertRecord, which refreshes the list, or
 * convertSuccess, which opens a confirmation dialog. The dialog's confirm button either closes the
 * page or opens the order details, depending on formType, which initView reads from the fragment
 * arguments.
 */
package com.lorlezo.module_my.fragment

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.kongzue.dialog.util.DialogSettings
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.personal.ConvertItemBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.ARouterUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.linear
import com.lorlezo.module_my.R
import com.lorlezo.module_my.adapter.ConvertCenterAdapter
import com.lorlezo.module_my.contract.ConvertCenterContract
import com.lorlezo.module_my.presenter.ConvertCenterPresenter
import com.wind.me.xskinloader.SkinManager
import kotlinx.android.synthetic.main.fragment_convert_center.*

class ConvertCenterFragment : BasePresenterFragment<String, ConvertCenterContract.View, ConvertCenterContract.Presenter>(), ConvertCenterContract.View {
    // The presenter is created here and handed to the base class through getPresenter, so this
    // fragment and the base class share one instance.
    private var mPresenter = ConvertCenterPresenter()
    private var mAdapter = ConvertCenterAdapter()
    var formType: Int = -1

    override fun getPresenter(): IPresenter<ConvertCenterContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_convert_center
    }

    override fun initView() {
        // Bundle.getInt returns 0 when the key is missing, so -1 only remains when the fragment
        // has no arguments at all.
        formType = arguments?.getInt("form_type") ?: -1
        rv_convert.linear().adapter(mAdapter)
        // The empty view shows while the adapter has no records.
        mAdapter.setEmptyView(showLogoNullDataView("暂无激活记录"))
        // The card and button colors come from the skin manager, so they follow the active skin.
        cv_convert_top.setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
        cv_convert_center.setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
        rb_convert.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
        rb_convert.clickWithTrigger {
            // The checks run in order: first a missing code, then the connection. Only when both
            // pass does the code go to the presenter.
            if (et_convert.text.trim().toString().checkEmpty()) {
                ToastUtils.showShort("请填写激活码")
            } else if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("网络异常，请检查网络设置")
            } else {
                mPresenter.checkConvertCode(et_convert.text.trim().toString())
            }
        }
        // A tapped record passes its order id to the same order-details route that convertSuccess
        // uses.
        mAdapter.goToOrderClick = {
            ARouterUtils.goToOrderDetails(mActivity, it)
        }
    }

    override fun showConvertRecord(list: List<ConvertItemBean>) {
        // Each incoming record list clears the typed code and fully replaces the adapter's data.
        et_convert.text.clear()
        mAdapter.setNewInstance(list)
    }

    override fun convertSuccess(orderId: String) {
        CustomDialog.show((mActivity as AppCompatActivity), R.layout.dialog_convert_center, object : 
        CustomDialog.OnBindView {
                override fun onBind(dialog: CustomDialog, v: View) {
                    v.findViewById<RelativeLayout>(R.id.rl_close).clickWithTrigger {
                        dialog.doDismiss()
                    }
                    v.findViewById<RoundButton>(R.id.rb_sure).clickWithTrigger {
                        dialog.doDismiss()
                        // Form types 1001-1003 close the page instead of opening the order details
                        if (formType == 1001 || formType == 1002 || formType == 1003) {
                            finishActivity()
                        } else {
                            ARouterUtils.goToOrderDetails(mActivity, orderId)
                        }
                    }
                }
            })
        // This flag is a library-wide dialog setting and is assigned only after show has been
        // called.
        DialogSettings.cancelable = true
    }
}
