/*
 * Displays one hospital exam's details and starts it. The presenter fills the fields through
 * showHospitalName and showExamDetail, which also stores a flag on the start button's tag for
 * whether snapshots are taken. The click handler reads that tag, so showExamDetail must have run
 * before the user taps start. Starting asks the presenter for pre-test verification, and
 * examPreTestVerification either loads the questions or shows the returned message.
 */
package com.lorlezo.module_tiku_online.fragment.hospital_exam

import com.lorlezo.lib_common.PermissionManager
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.hospital.HospitalExamDetailVo
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.DialogHelper
import com.lorlezo.lib_model.util.Arith
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.hospital_exam.HospitalExamDetailsContract
import com.lorlezo.module_tiku_online.presenter.hospital_exam.HospitalExamDetailsPresenter
import kotlinx.android.synthetic.main.fragment_hospital_exam_details.*

class HospitalExamDetailsFragment:
    BasePresenterFragment<String, HospitalExamDetailsContract.View, HospitalExamDetailsContract.Presenter>(),
    HospitalExamDetailsContract.View {

    // The single presenter instance, returned by getPresenter and used directly by the click
    // handlers and callbacks.
    private var mPresenter = HospitalExamDetailsPresenter()

    override fun getPresenter(): HospitalExamDetailsPresenter {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_hospital_exam_details
    }

    override fun initView() {
        super.initView()
        rl_h_e_d_bar.topNewMarginStatusBarHeight()
        addListener()
    }

    private fun addListener(){
        iv_h_e_d_back.clickWithTrigger { finishActivity() }
        // If the tag was never set, it is null and not equal to 1, so the tap skips the camera
        // step and verifies directly.
        rb_start_exam.clickWithTrigger {
            // tag 1: the exam takes camera snapshots, so camera permission is needed first
            if (rb_start_exam.tag==1){
                // Verification runs only from the notice dialog's click after the permission is
                // granted. If permission is denied, a permission-needed dialog appears instead,
                // and its callback only dismisses pm.
                PermissionManager.camera(mActivity, {
                    DialogHelper.showDialog(
                        mActivity,
                        "考试设置了摄像头抓拍监考\n在考试设置中将自动抓拍",
                        "",
                        "知道了",
                        true,
                        click = {
                            mPresenter.getHospitalExamPreTestVerification()
                        }
                    )
                }) { pm ->
                    DialogHelper.showNeedPermissionDialog2(
                        mActivity, resources.getString(com.lorlezo.lib_model.R.string.permission_2)
                    ) {
                        pm.dismiss()
                    }
                }
            }else{
                mPresenter.getHospitalExamPreTestVerification()
            }

        }
    }

    override fun showHospitalName(title: String) {
        tv_hospital_name.text = title
    }

    override fun showExamDetail(result: HospitalExamDetailVo?) {
        tv_exam_title?.let {
            it.text = "考试名称：${result?.sheet_title?:""}"
        }
        tv_exam_open_time.text = "${result?.date_start} 至 ${result?.date_end}"
        tv_exam_answer_time.text = "${result?.exam_time}分钟"
        tv_exam_count.text = "${result?.cache_topic_num}题"
        tv_exam_score.text = "${result?.cache_total_score}分"
        // With no pass score, it is derived as total times proportion over 100, rounded to one
        // decimal. For example, a total of 150 and a proportion of 65 give 97.5.
        if (checkNullOrEmptyReturn0(result?.pass_score) == "0") {
            tv_exam_pass_score.text =
                (Arith.round(checkNullOrEmptyReturn0(result?.cache_total_score).toDouble() * checkNullOrEmptyReturn0(result?.pass_proportion).toDouble() / 100,1)).toString() + "分"
        } else {
            tv_exam_pass_score.text = "${result?.pass_score}分"
        }
        tv_exam_num.text = "${result?.answer_count}次"
        // The description stays visible when result is null or sheet_desc is null; it is hidden
        // only for a non-null, empty description.
        val isEmptyDesc = result != null && result.sheet_desc?.isEmpty() == true
        if (isEmptyDesc){
            ll_exam_desc.gone()
        }else{
            ll_exam_desc.visible()
        }
        // A zero snap_time sets tag 0, which skips the permission path in addListener.
        if (checkNullOrEmptyReturn0(result?.snap_time) == "0") {
            rb_start_exam.tag = 0
        } else {
            rb_start_exam.tag = 1
        }
        tv_exam_desc.text = result?.sheet_desc?:""
    }

    override fun examPreTestVerification(isSuccess: Boolean, message: String) {
        if (isSuccess){
            // Passing verification chains straight into loading questions.
            mPresenter.getExamQuestions()
        } else {
            // The empty click handler means dismissing the dialog does nothing further.
            DialogHelper.showDialog(
                mActivity,
                message,
                "",
                "我知道了",
                cancelKeyEnable = true, click = {

                }
            )
        }
    }
}
