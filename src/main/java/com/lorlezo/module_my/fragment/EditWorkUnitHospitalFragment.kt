/*
 * Edits the user's work hospital as one text field and saves it through UserUtils.modifyUserInfo.
 * The field is prefilled with the stored value and the keyboard is shown. The throttled confirm
 * handler submits only text that is non-empty and differs from the stored value. A wait dialog
 * covers the save, and the screen closes only when the callback reports success.
 */
package com.lorlezo.module_my.fragment

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.jakewharton.rxbinding2.view.RxView
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_my.R
import com.lorlezo.module_my.contract.EditWorkUnitHospitalContract
import com.lorlezo.module_my.presenter.EditWorkUnitHospitalPresenter
import kotlinx.android.synthetic.main.fragment_my_work_unit_hospital.*
import java.util.concurrent.TimeUnit

class EditWorkUnitHospitalFragment : BasePresenterFragment<String, EditWorkUnitHospitalContract.View, EditWorkUnitHospitalContract.Presenter>(), EditWorkUnitHospitalContract.View, View.OnClickListener {

    companion object {
        /**
         * The caller's code is stored in the arguments bundle under "from". Fragment arguments are
         * kept when the system rebuilds the fragment, unlike constructor parameters.
         */
        fun getInstance(from: Int): EditWorkUnitHospitalFragment {
            val fragment = EditWorkUnitHospitalFragment()
            val bundle = Bundle()
            bundle.putInt("from", from)
            fragment.arguments = bundle
            return fragment
        }
    }

    var mPresenter: EditWorkUnitHospitalPresenter = EditWorkUnitHospitalPresenter()

    override fun getPresenter(): IPresenter<EditWorkUnitHospitalContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_my_work_unit_hospital
    }

    override fun initView() {
        et_text.setText(UserUtils.getWorkHospital())
        KeyboardUtils.showSoftInput(et_text)
        RxView.clicks(btn_confirm)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Both checks read the live text. If the stored hospital is "A" and the field
                    // still holds "A", nothing is saved and the same "not filled in" toast as for
                    // empty text appears.
                    if (et_text.text.toString() != "" && et_text.text.toString() != UserUtils.getWorkHospital()) {
                        showWaitDialog("加载中")
                        UserUtils.modifyUserInfo(workHospital = et_text.text.toString()) {
                            // The dialog is hidden whatever the result. On false the screen stays
                            // open with the text kept, so the user can press confirm again.
                            hideDialog()
                            if (it) {
                                finishActivity()
                            }
                        }
                    } else {
                        ToastUtils.showShort("您还没有填写哦")
                    }
                }.apply {
                    addDispose(this)
                }
        iv_clear.setOnClickListener {
            et_text.setText("")
        }
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {

    }
}
