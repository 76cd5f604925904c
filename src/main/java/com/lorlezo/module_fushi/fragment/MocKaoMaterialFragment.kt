/*
 * Drives a form where the user picks a school, then a hospital, then a zhuanye, and submits the
 * result. All selection state (ids, names and the hospital and zhuanye lists) lives in mPresenter
 * and is read from it; the view only shows it. The school comes back from a routed activity
 * through onActivityResult, while the hospital and zhuanye are picked in dialogs built from the
 * presenter's lists. The order is enforced by checks: the hospital needs a non-empty schoolId and
 * the zhuanye needs a non-empty hospitalId. The presenter calls back into the show methods to fill
 * in labels and to ask for final confirmation.
 */
package com.lorlezo.module_fushi.fragment

import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.dialog.perfect.SelectChuShiMaterialDialog
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_fushi.R
import com.lorlezo.module_fushi.contract.MocKaoMaterialContract
import com.lorlezo.module_fushi.presenter.MocKaoMaterialPresenter
import com.wind.me.xskinloader.SkinManager

class MocKaoMaterialFragment : BasePresenterFragment<String, MocKaoMaterialContract.View, MocKaoMaterialContract.Presenter>(), MocKaoMaterialContract.View {

    /**
     * The single presenter instance; getPresenter returns this same object, so the base class and
     * this fragment share its state.
     */
    var mPresenter = MocKaoMaterialPresenter()

    override fun getPresenter(): IPresenter<MocKaoMaterialContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_mockao_material
    }

    override fun initView() {
        // Push the title bar below the status bar
        (requireView().findViewById<RelativeLayout>(R.id.rl_title_bar).layoutParams as RelativeLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()

        requireView().findViewById<LinearLayout>(R.id.ll_school).clickWithTrigger {
            // Request code 1000 is matched in onActivityResult, and only a result code of 1001 is
            // acted on there.
            ARouter.getInstance().build("/online/SelectSchoolActivity")
                    .withString("from_school_type", "shu_shi")
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType)
                    .withString("group_id", mPresenter.configId)
                    .navigation(mActivity, 1000)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_hospital).clickWithTrigger {
            showHospitalPopWindow()
        }

        requireView().findViewById<LinearLayout>(R.id.ll_zhuanye).clickWithTrigger {
            showZhuanyePopWindow()
        }

        requireView().findViewById<RoundButton>(R.id.rb_commit).clickWithTrigger {
            // Submission starts in the presenter; commit itself runs only from the confirmation in
            // showCommitDialog.
            mPresenter.goToChuShiRanking(true)
        }

        requireView().findViewById<ImageView>(R.id.iv_back).clickWithTrigger {
            finishActivity()
        }

        requireView().findViewById<TextView>(R.id.tv_custom).clickWithTrigger {
            ARouter.getInstance().build("/my/CustomCenterActivity")
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType)
                    .navigation(mActivity)
        }
    }

    private fun showHospitalPopWindow(){
        // With no school chosen the dialog is never built, so the hospital list is not offered for
        // a stale or empty school.
        if (TextUtils.isEmpty(mPresenter.schoolId)) {
            ToastUtils.showShort("请先选择学校")
            return
        }
        // An empty list shows a toast instead of opening an empty dialog.
        if (mPresenter.hospitalList.size > 0){
            val dialog = SelectChuShiMaterialDialog(mActivity, mPresenter.hospitalList, "选择医院")
            dialog.setOnItemSelectResultListener(object : SelectChuShiMaterialDialog.DateItemSelectResult {
                override fun selectResult(position: Int) {
                    // position indexes the same hospitalList the dialog was built from, so it
                    // refers to the item the user tapped.
                    requireView().findViewById<TextView>(R.id.tv_hospital).text = mPresenter.hospitalList[position].title
                    // Changing the hospital clears any earlier zhuanye pick on screen, setting it
                    // back to the grey placeholder before getZhuanye loads the new list.
                    requireView().findViewById<TextView>(R.id.tv_zhuanye).text = "请选择专业"
                    requireView().findViewById<TextView>(R.id.tv_hospital).setTextColor(SkinManager.get().getColor(R.color.black_333333))
                    requireView().findViewById<TextView>(R.id.tv_zhuanye).setTextColor(SkinManager.get().getColor(R.color.gray_999999))
                    mPresenter.getZhuanye(position)
                    dialog.dismiss()
                }
            })
            dialog.show()
        }else{
            ToastUtils.showShort("该院校下无报考医院")
        }
    }

    private fun showZhuanyePopWindow(){
        // hospitalId is not assigned in this fragment, so this picker stays blocked until the
        // presenter sets it.
        if (TextUtils.isEmpty(mPresenter.hospitalId)) {
            ToastUtils.showShort("请先选择医院")
            return
        }
        if (mPresenter.zhuanyeList.size > 0){
            val dialog = SelectChuShiMaterialDialog(mActivity, mPresenter.zhuanyeList, "选择专业")
            dialog.setOnItemSelectResultListener(object : SelectChuShiMaterialDialog.DateItemSelectResult {
                override fun selectResult(position: Int) {
                    requireView().findViewById<TextView>(R.id.tv_zhuanye).text = mPresenter.zhuanyeList[position].title
                    // The id and title are stored on the presenter before the dismiss, so a later
                    // submit reads the latest pick.
                    mPresenter.zhuanyeId = mPresenter.zhuanyeList[position].id
                    mPresenter.zhuanyeName = mPresenter.zhuanyeList[position].title
                    requireView().findViewById<TextView>(R.id.tv_zhuanye).setTextColor(SkinManager.get().getColor(R.color.black_333333))
                    dialog.dismiss()
                }
            })
            dialog.show()
        }else{
            ToastUtils.showShort("该医院下无报考专业")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code is ignored, and for 1000 any result code other than 1001 leaves
        // the form unchanged.
        when (requestCode) {
            1000 -> {
                if (resultCode == 1001) {
                    val schoolName = data?.getStringExtra("school_name")
                    val schoolId = data?.getStringExtra("school_id")
                    // Either extra missing or empty counts as no school; for example, a school_id
                    // of "" shows the grey placeholder and passes nulls to getHospital.
                    if (TextUtils.isEmpty(schoolName) || TextUtils.isEmpty(schoolId)){
                        requireView().findViewById<TextView>(R.id.tv_school).text = "请选择院校"
                        requireView().findViewById<TextView>(R.id.tv_school).setTextColor(SkinManager.get().getColor(R.color.gray_999999))
                        mPresenter.getHospital(null, null)
                    }else{
                        requireView().findViewById<TextView>(R.id.tv_school).text = schoolName
                        requireView().findViewById<TextView>(R.id.tv_school).setTextColor(SkinManager.get().getColor(R.color.black_333333))
                        mPresenter.getHospital(schoolName, schoolId)
                    }
                    // Every accepted school result resets the hospital and zhuanye labels to grey
                    // placeholders, since any earlier picks belonged to the previous school.
                    requireView().findViewById<TextView>(R.id.tv_hospital).text = "请选择医院"
                    requireView().findViewById<TextView>(R.id.tv_zhuanye).text = "请选择专业"
                    requireView().findViewById<TextView>(R.id.tv_hospital).setTextColor(SkinManager.get().getColor(R.color.gray_999999))
                    requireView().findViewById<TextView>(R.id.tv_zhuanye).setTextColor(SkinManager.get().getColor(R.color.gray_999999))
                }
            }
            else -> {
            }
        }
    }

    /**
     * Called by the presenter; a null name leaves the label empty but still turns it black.
     */
    override fun showHospitalName(name: String?) {
        requireView().findViewById<TextView>(R.id.tv_hospital).text = name
        requireView().findViewById<TextView>(R.id.tv_hospital).setTextColor(SkinManager.get().getColor(R.color.black_333333))
    }

    override fun showZhuanyeName(name: String?) {
        requireView().findViewById<TextView>(R.id.tv_zhuanye).text = name
        requireView().findViewById<TextView>(R.id.tv_zhuanye).setTextColor(SkinManager.get().getColor(R.color.black_333333))
    }

    override fun showCommitDialog() {
        // The callback gets a boolean, and only true calls commit; false only closes the dialog so
        // the user can go back and edit.
        DialogHelper.showDialog(mActivity, "调剂意向设置后不可修改，请确保各项内容都填写正确", "返回检查", "确定提交", false, R.color.red_f16e69,{
            if (it) {
                mPresenter.commit()
            }
        })
    }
}
