package com.lorlezo.module_tiku_online.fragment

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.blankj.utilcode.util.GsonUtils
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.bean.tiku.TKExamBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.viewmodel.ExamProcessViewModel

/**
 * Exam-experience screen (/online/ExaminationProcessActivity). The callers store the exam list
 * under TK_EXAM_PROCESS before navigating; it goes to the activity's ExamProcessViewModel, and the
 * chosen exam (EXAM_ID, else the first one) is shown by an ExamProcessChildFragment, one tab per
 * stage, scrolled to child_id.
 */
class ExaminationProcessFragment : BaseFragment() {

    private val examViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(ExamProcessViewModel::class.java)
    }

    override fun initLayoutId(): Int = R.layout.fragment_examination_process

    override fun initView() {
        examViewModel.appId = arguments?.getString("app_id").detailAppId()
        examViewModel.appType = arguments?.getString("app_type").detailAppType()
        val json = SpMMKVUtil.getInstance().decodeString("TK_EXAM_PROCESS", "")
        examViewModel.examAll = if (json.isNullOrEmpty()) null else GsonUtils.fromJson(json, TKExamBean::class.java)
        val examId = arguments?.getString("EXAM_ID").takeUnless { it.isNullOrEmpty() }
                ?: examViewModel.examAll?.exam?.firstOrNull()?.id
        if (childFragmentManager.findFragmentById(R.id.fl_exam_process) == null) {
            childFragmentManager.beginTransaction()
                    .add(R.id.fl_exam_process, ExamProcessChildFragment.getInstance(examId, arguments?.getString("child_id")))
                    .commit()
        }
    }
}
